/*
 * Shows a Facebook native ad in the settings screen's nativeAdContainer and requests a Google
 * native ad instead when that fails. onAdLoaded first hides spaceText and shows tempBigLayout and
 * the container, then binds only when the loaded ad is the activity's own nativeAd, so that field
 * must hold the ad before the callback arrives. It inflates ads_native_fb_big, sizes the media
 * view to a fifth of the screen height, copies the ad's texts and registers the views. onError
 * asks an AdLoader for the googleNativeBigId unit.
 */
package app.ui;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.drasavik.fastVideodownloaderapp.R;
import com.drasavik.fastVideodownloaderapp.activityy.SettingActivity;
import com.drasavik.fastVideodownloaderapp.activityy.SplashActivity;

import java.util.ArrayList;
import java.util.List;

import util.NetworkUtils;

public class SettingActivityFbAdListener implements NativeAdListener{

    public final SettingActivity activity;

    public SettingActivityFbAdListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Ad ad) {

        Log.e(activity.tag,"main act ad Loaded.");
        activity.spaceText.setVisibility(View.GONE);
        activity.tempBigLayout.setVisibility(View.VISIBLE);
        activity.nativeAdContainer.setVisibility(View.VISIBLE);
        NativeAd nativeAd = activity.nativeAd;
        // A callback for any ad other than the activity's current nativeAd returns here, after the
        // visibility changes above have already run.
        if (nativeAd == null || nativeAd != ad) {
            return;
        }
        // Inflate Native Ad into Container
        nativeAd.unregisterView();
        // attachToRoot false lets the inflated view take the container's layout params before it
        // is added on the next line.
        LinearLayout adView = (LinearLayout) LayoutInflater.from(activity)
                .inflate(R.layout.ads_native_fb_big, activity.nativeAdContainer, false);
        activity.nativeAdContainer.addView(adView);
        LinearLayout adChoicesContainer = (LinearLayout) adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(activity, nativeAd, activity.nativeAdContainer);
        adChoicesContainer.removeAllViews();
        // Index 0 of the emptied ad-choices container, so one options view shows.
        adChoicesContainer.addView(adOptionsView, 0);
        AdIconView nativeAdIcon = (AdIconView) adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.native_ad_media);
        // Media view takes a fifth of the screen height and the full width
        ViewGroup.LayoutParams layoutParams = nativeAdMedia.getLayoutParams();
        // Integer division: a screenHeight of 1920 gives a media height of 384, and a screenHeight
        // of 0 gives no height.
        layoutParams.height = SplashActivity.screenHeight / 5;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        nativeAdMedia.setLayoutParams(layoutParams);
        TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = (TextView) adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = (TextView) adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE keeps the button's space when the ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Media and icon views are passed on their own; only the title and button are in the click
        // list.
        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e(activity.tag,"ad error display");
        // Fall back to a Google native ad
        String adUnitId = NetworkUtils.googleNativeBigId;
        // Loaded Google ads go to SettingNativeAdListener and failures to SettingAdListener, each
        // holding this activity.
        SettingNativeAdListener loadedListener = new SettingNativeAdListener(activity);
        SettingAdListener errorListener = new SettingAdListener(activity);
        AdLoader adLoader = new AdLoader.Builder(activity, adUnitId)
                .forUnifiedNativeAd(loadedListener)
                .withAdListener(errorListener)
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.e(activity.tag," page ad clicked.");
    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onMediaDownloaded(Ad ad) {
        Log.e(activity.tag,"media ad displayed.");
    }
}
