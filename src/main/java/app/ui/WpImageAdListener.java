/*
 * Listens to a Facebook native banner ad placed on Wp_image_Activity and switches the screen
 * between ad networks as results arrive. A successful load hides the activity's Google layout and
 * text, shows the Facebook container, and inflates and fills a banner layout inside it. It then
 * registers that layout for clicks. A failed load starts a Google native ad request with
 * NetworkUtils.googleNativeBannerId and two Google listener classes built on the same activity.
 * All view changes go through fields of the activity, which must be set before the ad reports
 * back.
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
import com.drasavik.fastVideodownloaderapp.activityy.Wp_image_Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import util.NetworkUtils;

public class WpImageAdListener implements NativeAdListener {
    public final Wp_image_Activity activity;
    public final NativeBannerAd nativeBannerAd;
    public WpImageAdListener(Wp_image_Activity activity, NativeBannerAd nativeBannerAd) {
        this.activity = activity;
        this.nativeBannerAd = nativeBannerAd;
    }


    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.e("Wp_image_Activity", "fb native ad loaded.");
        activity.googleAdLayout.setVisibility(View.GONE);
        activity.facebookAdText.setVisibility(View.GONE);
        activity.facebookAdLayout.setVisibility(View.VISIBLE);
        // Drops any earlier registration of this ad before the new banner layout is registered at
        // the end.
        nativeBannerAd.unregisterView();
        // attachToRoot is false, so only the following addView attaches it; earlier banners stay
        // in the container because it is not emptied.
        LinearLayout adView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.layout_facebook_native_banner, activity.facebookAdLayout, false);
        activity.facebookAdLayout.addView(adView);
        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adChoicesView = new AdOptionsView(activity, nativeBannerAd, activity.facebookAdLayout);
        // Emptying the container first leaves the ad choices view, added at index 0, as its only
        // child.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adChoicesView, 0);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIcon = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE keeps the button's space in the layout when the ad has no call to action,
        // unlike GONE.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());
        // Only the title and the button become clickable; the icon view goes to
        // registerViewForInteraction as its own argument.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeBannerAd.registerViewForInteraction(adView, nativeAdIcon, clickableViews);
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.e("Wp_image_Activity", "fb native ad clicked.");
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e("Wp_image_Activity", "fb native error display.");
        // Throws a NullPointerException before building the loader if no activity was supplied.
        Objects.requireNonNull(activity);
        String admob = NetworkUtils.googleNativeBannerId;
        WpImageGoogleNativeAdListener nativeAdListener = new WpImageGoogleNativeAdListener(activity);
        WpImageGoogleAdListener googleAdListener = new WpImageGoogleAdListener(activity);
        // The native listener receives the loaded Google ad and the ad listener the load events;
        // each Facebook error makes one Google request.
        AdLoader adLoader = new AdLoader.Builder(activity, admob).forUnifiedNativeAd(nativeAdListener)
                .withAdListener(googleAdListener).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
        Log.e("Wp_image_Activity", "fb native media downloded.");
    }
}
