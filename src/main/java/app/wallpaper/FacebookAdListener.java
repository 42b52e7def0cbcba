/*
 * Handles a Facebook native banner ad in the wallpaper screen and, if it fails, starts a Google
 * native ad request instead. When the Facebook ad loads, the Google frame and placeholder text are
 * hidden and the banner layout is inflated into the Facebook container. The layout is filled from
 * the ad, and the title and button are registered as clickable. On error an AdLoader is built
 * whose two listeners decide which container ends up visible. The three ad views belong to the
 * activity, so whichever callback runs last sets their visibility.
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
import com.drasavik.fastVideodownloaderapp.wallpaper.WallpaperActivity;

import util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class FacebookAdListener implements NativeAdListener {
    public final WallpaperActivity activity;
    /**
     * The ad this listener reports on; its getters supply every text shown in onAdLoaded.
     */
    public final NativeBannerAd nativeBannerAd;

    public FacebookAdListener(WallpaperActivity wallpaperActivity, NativeBannerAd nativeBannerAd) {
        this.activity = wallpaperActivity;
        this.nativeBannerAd = nativeBannerAd;
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    // Falls back to a Google native ad when the Facebook ad fails
    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e(this.activity.tag, "fb native error display.");
        WallpaperActivity wallpaperActivity = this.activity;
        // The same activity is passed to both Google listeners, so they switch the same three
        // views this listener uses.
        String adUnitId = NetworkUtils.googleNativeBannerId;
        AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(wallpaperActivity, adUnitId);
        GoogleNativeAdLoadedListener nativeAdLoadedListener = new GoogleNativeAdLoadedListener(wallpaperActivity);
        adLoaderBuilder.forUnifiedNativeAd(nativeAdLoadedListener);
        GoogleBannerAdListener bannerAdListener = new GoogleBannerAdListener(wallpaperActivity);
        adLoaderBuilder.withAdListener(bannerAdListener);
        AdLoader adLoader = adLoaderBuilder.build();
        // loadAd returns at once, and the result arrives later in one of the two Google listeners.
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.e(this.activity.tag, "fb native ad loaded.");
        // Only the Facebook container stays visible.
        this.activity.googleAdFrame.setVisibility(View.GONE);
        this.activity.facebookAdText.setVisibility(View.GONE);
        this.activity.facebookAdLayout.setVisibility(View.VISIBLE);
        // Clears any earlier binding of the ad before it is registered with the newly inflated
        // view.
        this.nativeBannerAd.unregisterView();
        // Inflated with attachToRoot false, so the addView below attaches it exactly once.
        LinearLayout adView = (LinearLayout) LayoutInflater.from(this.activity).inflate(R.layout.layout_facebook_native_banner, this.activity.facebookAdLayout, false);
        this.activity.facebookAdLayout.addView(adView);

        AdOptionsView adOptionsView = new AdOptionsView(this.activity, this.nativeBannerAd, this.activity.facebookAdLayout);
        RelativeLayout adChoicesContainer = (RelativeLayout) adView.findViewById(R.id.ad_choices_container);
        // The choices container is emptied first, so only one options view is shown.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Setting the Text
        TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = (TextView) adView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIcon = (AdIconView) adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);
        nativeAdCallToAction.setText(this.nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space when the ad has no call to action.
        nativeAdCallToAction.setVisibility(this.nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(this.nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(this.nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(this.nativeBannerAd.getSponsoredTranslation());

        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Only the title and the button take clicks, and the icon view is handed over separately
        // as the ad's icon.
        this.nativeBannerAd.registerViewForInteraction(adView, nativeAdIcon, clickableViews);
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.e(this.activity.tag, "fb native ad clicked.");
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
        Log.e(this.activity.tag, "fb native media downloded.");
    }
}
