/*
 * Fills the downloaded-image screen's banner slot with a Facebook native banner ad, and asks
 * Google for one instead when that fails. The caller passes the NativeBannerAd being loaded, and
 * onAdLoaded reads every asset from it: it hides googleFrameLayout and nativeBannerText, inflates
 * layout_facebook_native_banner into nativeAdLayout, fills the texts and registers the views.
 * onError builds an AdLoader for the Google native banner unit whose success goes to
 * DownloadedImageGoogleBannerListener and failure to DownloadedImageBannerErrorListener, both
 * bound to the same activity.
 */
package app.ui;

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
import com.drasavik.fastVideodownloaderapp.activityy.Downloded_image_Activity;

import java.util.ArrayList;
import java.util.List;

import util.NetworkUtils;

public class DownloadedImageFbBannerListener implements NativeAdListener {

    /**
     * Read in place of the callback's Ad argument, so it has to be the same ad this listener is
     * set on.
     */
    public final NativeBannerAd nativeBannerAd;
    public final Downloded_image_Activity activity;

    public DownloadedImageFbBannerListener(Downloded_image_Activity activity, NativeBannerAd nativeBannerAd) {
        this.activity = activity;
        this.nativeBannerAd = nativeBannerAd;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.e("Downloded_image_Act","fb native ad loaded.");
        activity.googleFrameLayout.setVisibility(View.GONE);
        activity.nativeBannerText.setVisibility(View.GONE);
        activity.nativeAdLayout.setVisibility(View.VISIBLE);
        // Drops any earlier view registration for this ad before a new layout is bound to it.
        nativeBannerAd.unregisterView();
        // Inflated with attachToRoot false so the row gets nativeAdLayout's layout params, then
        // added explicitly on the next line.
        LinearLayout adView =(LinearLayout) LayoutInflater.from(activity).inflate(R.layout.layout_facebook_native_banner, activity.nativeAdLayout, false);
        activity.nativeAdLayout.addView(adView);


        RelativeLayout adChoicesContainer = (RelativeLayout) adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(activity, nativeBannerAd, activity.nativeAdLayout);

        adChoicesContainer.removeAllViews();
        // Index 0 of the just-emptied container, so exactly one options view is shown.
        adChoicesContainer.addView(adOptionsView, 0);

        // Setting the Text
        TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = (TextView) adView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE, not GONE, keeps the button's space in the row when the ad has no call to
        // action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());

        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());

        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Only the title and button go in the click list; the icon view is handed over on its own
        // for the SDK to show the ad's icon.
        nativeBannerAd.registerViewForInteraction(adView, nativeAdIconView, clickableViews);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e("Downloded_image_Act","fb native error display.");
        // Fall back to a Google native banner
        String adUnitId = NetworkUtils.googleNativeBannerId;
        DownloadedImageGoogleBannerListener loadedListener = new DownloadedImageGoogleBannerListener(activity);
        DownloadedImageBannerErrorListener errorListener = new DownloadedImageBannerErrorListener(activity);
        AdLoader adLoader = new AdLoader.Builder(activity, adUnitId).forUnifiedNativeAd(loadedListener)
                .withAdListener(errorListener).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.e("Downloded_image_Act","fb native ad clicked.");
    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onMediaDownloaded(Ad ad) {
        Log.e("Downloded_image_Act","fb native media downloded.");
    }
}
