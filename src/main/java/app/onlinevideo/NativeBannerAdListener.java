/*
 * Drives the player screen's ad slot across two networks. When a Facebook native banner loads,
 * onAdLoaded builds it inside adLayout and hides the Google frame and the label. On a Facebook
 * error, onError requests a Google native banner; a successful load goes to showGoogleBanner,
 * which fills adFrame and hides the Facebook layout and the label. If the Google request fails as
 * well, all three views are made visible again. The activity's adLayout, adFrame and adTextView
 * are the shared state that each path shows or hides.
 */
package app.onlinevideo;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.drasavik.fastVideodownloaderapp.R;
import com.drasavik.fastVideodownloaderapp.videostatus.VideoPlayer_Activity;

import java.util.ArrayList;

import util.NetworkUtils;

/**
 * Listener for the player screen's Facebook native banner. A load renders into adLayout and hides
 * the Google frame and the banner text. An error requests a Google native banner into adFrame
 * instead.
 */
public class NativeBannerAdListener implements NativeAdListener {
    /**
     * The screen whose adLayout, adFrame and adTextView each callback shows or hides.
     */
    public final VideoPlayer_Activity activity;
    /**
     * The Facebook ad whose assets onAdLoaded reads and whose views it registers.
     */
    public final NativeBannerAd nativeBannerAd;

    public NativeBannerAdListener(VideoPlayer_Activity activity, NativeBannerAd nativeBannerAd) {
        this.activity = activity;
        this.nativeBannerAd = nativeBannerAd;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e("VideoPlayer_Activity", "fb native error display.");
        // Fallback request with the Google native banner unit id from NetworkUtils; a loaded ad
        // goes to showGoogleBanner, a failure goes to the listener below.
        new AdLoader.Builder(activity, NetworkUtils.googleNativeBannerId)
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                        showGoogleBanner(nativeAd);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int error) {
                        Log.e("VideoPlayer_Activity", "google nativ banner load failed.");
                        // Both networks have failed at this point, so all three views are set
                        // visible, the label included.
                        activity.adLayout.setVisibility(View.VISIBLE);
                        activity.adFrame.setVisibility(View.VISIBLE);
                        activity.adTextView.setVisibility(View.VISIBLE);
                    }
                })
                .build()
                .loadAd(new AdRequest.Builder().build());
    }

    public void showGoogleBanner(UnifiedNativeAd nativeAd) {
        // The Facebook layout and the label are hidden first, so only the Google frame holds the
        // slot.
        activity.adLayout.setVisibility(View.GONE);
        activity.adTextView.setVisibility(View.GONE);
        activity.adFrame.setVisibility(View.VISIBLE);
        // Inflated with no parent, because the view is attached to adFrame only once it is filled.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.layout_google_native_banner, null);
        // Each asset view is registered with the UnifiedNativeAdView so the SDK can tie clicks to
        // it; the casts below rely on the layout holding a TextView, a TextView, a Button and an
        // ImageView.
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline1));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        // An ad may come without an icon; INVISIBLE rather than GONE keeps the icon's space, so
        // the text does not shift.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        // The ad is bound only after its asset views are in place.
        adView.setNativeAd(nativeAd);
        // Any earlier banner is cleared, so a repeated load leaves one view in adFrame.
        activity.adFrame.removeAllViews();
        activity.adFrame.addView(adView);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.e("VideoPlayer_Activity", "fb native ad loaded.");
        // The Facebook banner has loaded, so the Google frame and the label are hidden.
        activity.adFrame.setVisibility(View.GONE);
        activity.adTextView.setVisibility(View.GONE);
        activity.adLayout.setVisibility(View.VISIBLE);
        // Drops the views registered by any earlier load before new ones are registered below.
        nativeBannerAd.unregisterView();
        // Inflated against adLayout to get its layout params, but attached by hand after the old
        // content is removed.
        LinearLayout adView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.layout_facebook_native_banner, activity.adLayout, false);
        activity.adLayout.removeAllViews();
        activity.adLayout.addView(adView);
        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        adChoicesContainer.removeAllViews();
        // AdOptionsView is the AdChoices control; index 0 puts it first in the cleared container.
        adChoicesContainer.addView(new AdOptionsView(activity, nativeBannerAd, activity.adLayout), 0);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIcon = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // When the ad has no call to action, the button stays in the layout as INVISIBLE and keeps
        // its space.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());
        // Only the title and the call-to-action button respond to clicks; the icon is passed on
        // its own as the ad's icon view.
        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeBannerAd.registerViewForInteraction(adView, nativeAdIcon, clickableViews);
    }

    /**
     * Clicks, impressions and media downloads need no handling here.
     */
    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }
}
