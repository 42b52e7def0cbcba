/*
 * Handles events for a Facebook native banner ad shown in ImageActivity. When the ad loads, it
 * hides the Google ad container and the fallback text, shows nativeAdLayout, and inflates a banner
 * filled with the ad's advertiser name, social context, sponsored label, call to action and
 * AdChoices view. When it fails, it starts a Google native ad load whose outcome goes to
 * GoogleNativeAdListener or GoogleNativeAdLoadListener. These three listeners toggle the same
 * three views of the activity. Other events are only logged or ignored.
 */
package app.wallpaper;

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
import com.drasavik.fastVideodownloaderapp.wallpaper.ImageActivity;

import java.util.ArrayList;
import java.util.List;

import util.NetworkUtils;

public class FacebookNativeAdListener implements NativeAdListener {
    private final ImageActivity activity;
    private final NativeBannerAd nativeBannerAd;

    public FacebookNativeAdListener(ImageActivity activity, NativeBannerAd nativeBannerAd) {
        this.activity = activity;
        this.nativeBannerAd = nativeBannerAd;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
        Log.e(activity.logTag, "fb native media downloded.");
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e(activity.logTag, "fb native error display.");

        // Fall back to a Google native banner
        String adUnitId = NetworkUtils.googleNativeBannerId;
        // The loader is tied to the activity and the Google native banner unit id. Loaded ads go
        // to GoogleNativeAdListener and load errors go to GoogleNativeAdLoadListener.
        AdLoader.Builder loaderBuilder = new AdLoader.Builder(activity, adUnitId);
        GoogleNativeAdListener nativeAdListener = new GoogleNativeAdListener(activity);
        loaderBuilder.forUnifiedNativeAd(nativeAdListener);
        GoogleNativeAdLoadListener adLoadListener = new GoogleNativeAdLoadListener(activity);
        loaderBuilder.withAdListener(adLoadListener);
        AdLoader adLoader = loaderBuilder.build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.e(activity.logTag, "fb native ad loaded.");
        // The Google container and the fallback text are hidden so that only the Facebook banner
        // is visible.
        activity.adContainerView.setVisibility(View.GONE);
        activity.FBTextView.setVisibility(View.GONE);
        activity.nativeAdLayout.setVisibility(View.VISIBLE);
        // Clears any views registered earlier for this ad before the new banner is registered at
        // the end of this method.
        nativeBannerAd.unregisterView();

        // Inflate Native Banner Ad into Container
        LinearLayout adView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.layout_facebook_native_banner, activity.nativeAdLayout, false);
        activity.nativeAdLayout.addView(adView);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(activity, nativeBannerAd, activity.nativeAdLayout);
        // The container is emptied first so it holds exactly one AdOptionsView, placed at index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and the call-to-action button react to clicks; the icon view is passed
        // separately as the ad's icon.
        nativeBannerAd.registerViewForInteraction(adView, nativeAdIconView, clickableViews);
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.e(activity.logTag, "fb native ad clicked.");
    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
