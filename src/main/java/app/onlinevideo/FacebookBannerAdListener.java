/*
 * Listens to a Facebook native banner ad for VideoStatus_Activity and decides which of the
 * activity's three ad views is shown. On a successful load it hides the Google frame and the
 * placeholder text, inflates the banner layout into facebookNativeAdLayout and binds the ad's text
 * fields, options view and click targets to it. On an error it starts a Google native banner
 * request. GoogleNativeBannerListener handles that request's success and GoogleBannerErrorListener
 * its failure, and both toggle the same three views. The only state is the activity and ad given
 * to the constructor.
 */
package app.onlinevideo;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.drasavik.fastVideodownloaderapp.R;
import com.drasavik.fastVideodownloaderapp.videostatus.VideoStatus_Activity;

import java.util.ArrayList;
import java.util.Objects;

import util.NetworkUtils;

public class FacebookBannerAdListener implements NativeAdListener {
    public final VideoStatus_Activity activity;
    public final NativeBannerAd nativeBannerAd;

    // Falls back to a Google native banner when the Facebook ad fails.
    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e("VideoStatus_Activity", "fb native error display.");
        VideoStatus_Activity activity = this.activity;
        // Throws NullPointerException here if the listener was built with a null activity, before
        // any Google request is started.
        Objects.requireNonNull(activity);
        String adUnitId = NetworkUtils.googleNativeBannerId;
        AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(activity, adUnitId);
        // A Google ad that loads goes to GoogleNativeBannerListener, which hides the Facebook
        // layout and shows the Google frame; a failure goes to GoogleBannerErrorListener, which
        // makes all three views visible.
        GoogleNativeBannerListener nativeAdListener = new GoogleNativeBannerListener(activity);
        adLoaderBuilder.forUnifiedNativeAd(nativeAdListener);
        GoogleBannerErrorListener errorListener = new GoogleBannerErrorListener(activity);
        adLoaderBuilder.withAdListener(errorListener);
        AdLoader adLoader = adLoaderBuilder.build();
        // The request is a default AdRequest, and the loader reports its result later through the
        // two listeners set above.
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    public FacebookBannerAdListener(VideoStatus_Activity activity, NativeBannerAd nativeBannerAd) {
        this.activity = activity;
        this.nativeBannerAd = nativeBannerAd;
    }


    @Override
    public void onAdLoaded(Ad ad) {
        Log.e("VideoStatus_Activity", "fb native ad loaded.");
        this.activity.googleFrameLayout.setVisibility(View.GONE);
        this.activity.facebookBannerText.setVisibility(View.GONE);
        this.activity.facebookNativeAdLayout.setVisibility(View.VISIBLE);
        // Clears any earlier view binding so that registerViewForInteraction at the end binds the
        // ad to the newly inflated adView.
        this.nativeBannerAd.unregisterView();
        // With attachToRoot false the parent only supplies layout params, so the LinearLayout
        // itself is returned and joins the container only through the addView call below.
        LinearLayout adView = (LinearLayout) LayoutInflater.from(this.activity).inflate(R.layout.layout_facebook_native_banner, this.activity.facebookNativeAdLayout, false);
        this.activity.facebookNativeAdLayout.addView(adView);
        AdOptionsView adOptionsView = new AdOptionsView(this.activity, this.nativeBannerAd, this.activity.facebookNativeAdLayout);
        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        // Clearing the container first means it holds exactly one options view, at index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIcon = (AdIconView) adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);
        nativeAdCallToAction.setText(this.nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the row when the ad has no call
        // to action.
        nativeAdCallToAction.setVisibility(this.nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(this.nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(this.nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(this.nativeBannerAd.getSponsoredTranslation());
        // Only the title and the call-to-action button react to clicks; the icon view is passed
        // separately as the ad's icon slot.
        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        this.nativeBannerAd.registerViewForInteraction(adView, nativeAdIcon, clickableViews);
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
        Log.e("VideoStatus_Activity", "fb native media downloded.");
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.e("VideoStatus_Activity", "fb native ad clicked.");
    }
}
