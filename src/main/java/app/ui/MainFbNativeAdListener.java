/*
 * Reacts to Facebook native ad events for the main screen. When an ad loads and is still the one
 * held in the activity's nativeAd field, it reveals the ad containers and inflates a big native
 * layout into nativeAdContainer. It then fills that layout from the ad's metadata and registers
 * the title and call-to-action for clicks. When the Facebook ad fails, it loads a Google unified
 * native ad through AdLoader instead, with MainNativeAdListener receiving the ad and
 * MainAdListener receiving a failure. The remaining callbacks only log or do nothing.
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
import com.drasavik.fastVideodownloaderapp.activityy.Mainactivity;
import com.drasavik.fastVideodownloaderapp.activityy.SplashActivity;

import java.util.ArrayList;
import java.util.List;

import util.NetworkUtils;

public class MainFbNativeAdListener implements NativeAdListener {
    public final Mainactivity activity;


    public MainFbNativeAdListener(Mainactivity mainactivity) {
        this.activity = mainactivity;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
        Log.e(activity.logTag, "media ad displayed.");


    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e(activity.logTag, "ad error display");
        // Any Facebook error, whatever its code, goes straight to the Google fallback, and the
        // Facebook ad is not requested again here.
        populateGoogleAd();

    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.e(activity.logTag, "main act ad Loaded.");
        // The containers are shown before the identity check below, so they become visible even
        // when the load belongs to an ad the activity no longer holds.
        activity.spaceText.setVisibility(View.GONE);
        activity.adContainerFrame.setVisibility(View.VISIBLE);
        activity.nativeAdContainer.setVisibility(View.VISIBLE);
        NativeAd nativeAd = activity.nativeAd;
        if (nativeAd == null || nativeAd != ad) {
            // Only the ad currently held by the activity is shown
            return;
        }
        // Unregister last ad
        nativeAd.unregisterView();

        // Inflate the Ad view and add it into the ad container.
        LayoutInflater inflater = LayoutInflater.from(activity);
        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.ads_native_fb_big, activity.nativeAdContainer, false);
        // The new ad view is appended without clearing nativeAdContainer first.
        activity.nativeAdContainer.addView(adView);

        // Create native UI using the ad metadata.
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(activity, nativeAd, activity.nativeAdContainer);
        // Clearing the slot first leaves exactly one options view in it, placed at index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.native_ad_media);
        // The media size is set in code. Integer division truncates, so a screenHeight of 1999
        // gives 399, and a screenHeight still at 0 gives the media zero height.
        ViewGroup.LayoutParams layoutParams = nativeAdMedia.getLayoutParams();
        // The media height is a fifth of the screen height, e.g. 2000 px gives 400 px.
        layoutParams.height = SplashActivity.screenHeight/5;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        nativeAdMedia.setLayoutParams(layoutParams);
        TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = (TextView) adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = (TextView) adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // With no call to action, the button becomes INVISIBLE rather than GONE, so it still takes
        // up its space in the layout, and its text is set anyway.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Ties the ad's impression and click handling to adView, renders the media and icon into
        // the given views, and makes only the title and button respond to clicks.
        nativeAd.registerViewForInteraction(
                adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }


    @Override
    public void onAdClicked(Ad ad) {
        Log.e(activity.logTag, " page ad clicked.");


    }

    // Loads a Google native ad in place of the failed Facebook one.
    private void populateGoogleAd() {
        // The id is read at call time, so it is whatever RemoteConfigListener last stored in
        // NetworkUtils, if it has run successfully.
        final String adUnitId = NetworkUtils.googleNativeBigId;
        AdLoader adLoader = new AdLoader.Builder(activity, adUnitId)
                .forUnifiedNativeAd(new MainNativeAdListener(activity))
                .withAdListener(new MainAdListener(activity))
                .build();
        // A default request. The loaded ad or the failure goes to the two listeners set above, not
        // back to this class.
        adLoader.loadAd(new AdRequest.Builder().build());

    }
}
