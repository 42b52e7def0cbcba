/*
 * Renders a Facebook native banner into the ProgressFragment's banner layout once it loads, and on
 * failure starts a Google native banner request that reports back through GoogleNativeAdListener
 * and GoogleAdLoadListener. The fragment owns the three ad views, and each listener reads them
 * from it and switches their visibility. The fragment's onCreateView must therefore have assigned
 * bannerAdLayout, googleAdFrame and facebookBannerText before any callback arrives. The ad held
 * here is the one this listener is attached to, so registerViewForInteraction binds the same ad
 * that loaded.
 */
package app.downloads;

import android.content.Context;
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

import java.util.ArrayList;

import util.NetworkUtils;

public class FacebookBannerAdListener implements NativeAdListener {
    /**
     * Kept so onAdLoaded can read the ad's assets and register its views; the Ad parameter passed
     * to the callbacks is not used.
     */
    public final NativeBannerAd nativeBannerAd;
    public final ProgressFragment progressFragment;

    public FacebookBannerAdListener(ProgressFragment progressFragment, NativeBannerAd nativeBannerAd) {
        this.progressFragment = progressFragment;
        this.nativeBannerAd = nativeBannerAd;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e("Progress_Frag", "fb native error display.");
        ProgressFragment fragment = this.progressFragment;
        // With no context (fragment not attached), no fallback is requested and the views keep
        // whatever visibility they had.
        if (fragment.getContext() != null) {
            // Falls back to a Google native banner when the Facebook ad fails
            Context context = fragment.getContext();
            String adUnitId = NetworkUtils.googleNativeBannerId;
            AdLoader.Builder builder = new AdLoader.Builder(context, adUnitId);
            // Both listeners get the same fragment: one fills googleAdFrame on success, the other
            // shows every ad view again on failure.
            GoogleNativeAdListener nativeAdListener = new GoogleNativeAdListener(fragment);
            builder.forUnifiedNativeAd(nativeAdListener);
            GoogleAdLoadListener adLoadListener = new GoogleAdLoadListener(fragment);
            builder.withAdListener(adLoadListener);
            AdLoader adLoader = builder.build();
            adLoader.loadAd(new AdRequest.Builder().build());
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.e("Progress_Frag", "fb native ad loaded.");
        // These visibility changes run before the context check below, so the banner layout is
        // shown even when no ad view is then inflated.
        this.progressFragment.googleAdFrame.setVisibility(View.GONE);
        this.progressFragment.facebookBannerText.setVisibility(View.GONE);
        this.progressFragment.bannerAdLayout.setVisibility(View.VISIBLE);
        // Drops any earlier view registration for this ad before the new view is registered at the
        // end of the method.
        this.nativeBannerAd.unregisterView();
        try {
            if (this.progressFragment.getContext() != null) {
                // Inflated with attachToRoot false so the layout params come from bannerAdLayout,
                // then added explicitly on the next line.
                LinearLayout adView = (LinearLayout) LayoutInflater.from(this.progressFragment.getContext()).inflate(R.layout.layout_facebook_native_banner, this.progressFragment.bannerAdLayout, false);
                this.progressFragment.bannerAdLayout.addView(adView);
                RelativeLayout adChoicesContainer = (RelativeLayout) adView.findViewById(R.id.ad_choices_container);
                // The AdChoices view is built against the banner layout and then put in as the
                // only child of its container.
                AdOptionsView adOptionsView = new AdOptionsView(this.progressFragment.getContext(), this.nativeBannerAd, this.progressFragment.bannerAdLayout);
                adChoicesContainer.removeAllViews();
                adChoicesContainer.addView(adOptionsView, 0);
                TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
                TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
                TextView sponsoredLabel = (TextView) adView.findViewById(R.id.native_ad_sponsored_label);
                AdIconView nativeAdIconView = (AdIconView) adView.findViewById(R.id.native_icon_view);
                Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);
                nativeAdCallToAction.setText(this.nativeBannerAd.getAdCallToAction());
                // INVISIBLE rather than GONE keeps the button's space in the row when the ad has
                // no call to action.
                nativeAdCallToAction.setVisibility(this.nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdTitle.setText(this.nativeBannerAd.getAdvertiserName());
                nativeAdSocialContext.setText(this.nativeBannerAd.getAdSocialContext());
                sponsoredLabel.setText(this.nativeBannerAd.getSponsoredTranslation());
                // Only the title and the call-to-action button are registered as clickable; the
                // icon view goes in its own argument.
                ArrayList<View> clickableViews = new ArrayList<View>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                this.nativeBannerAd.registerViewForInteraction(adView, nativeAdIconView, clickableViews);
            }
        } catch (Exception unused) {
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.e("Progress_Frag", "fb native ad clicked.");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
        Log.e("Progress_Frag", "fb native media downloded.");
    }
}
