package app.wallpaper;

import android.os.RemoteException;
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
import com.drasavik.fastVideodownloaderapp.R;
import com.drasavik.fastVideodownloaderapp.wallpaper.ImageActivity;

import java.util.ArrayList;
import java.util.List;

import common.NetworkUtils;
import n6.aj2;
import n6.ak2;
import n6.c5_2;
import n6.dk2;
import n6.ok2;
import n6.tj2;
import n6.xa_2;
import util.StringUtils;

/**
 * Shows a Facebook native banner and, when it fails, loads a Google native banner instead.
 */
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
    public void onError(Ad ad, AdError AdError) {
        Log.e(activity.logTag, "fb native error display.");

        // Fall back to a Google native banner
        String adUnitId = NetworkUtils.googleNativeAdId;
        // Checks the activity as context before the loader is built.
        j5.g_2.m(activity, "context cannot be null");
        tj2 adClient = dk2.j.b;
        xa_2 adapterFactory = StringUtils.createAdapterFactory(adClient);
        // The loader gets the ad listener and the load listener, each in its own try block, so a
        // RemoteException in one still lets the others run.
        ok2 loaderBuilder = (ok2) new ak2(adClient, activity, adUnitId, adapterFactory).b(activity, false);
        GoogleNativeAdListener nativeAdListener = new GoogleNativeAdListener(activity);
        try {
            loaderBuilder.S0(new c5_2(nativeAdListener));
        } catch (RemoteException e) {
            j6.e_2.n2("Failed to add google native ad listener", e);
        }
        GoogleNativeAdLoadListener adLoadListener = new GoogleNativeAdLoadListener(activity);
        try {
            loaderBuilder.r1(new aj2(adLoadListener));
        } catch (RemoteException e) {
            j6.e_2.n2("Failed to set AdListener.", e);
        }
        AdLoader adLoader;
        try {
            // If building fails, adLoader stays null and is passed on to loadAd as it is.
            adLoader = new AdLoader(activity, loaderBuilder.L2());
        } catch (RemoteException e) {
            j6.e_2.i2("Failed to build AdLoader.", e);
            adLoader = null;
        }
        StringUtils.loadAd(adLoader);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.e(activity.logTag, "fb native ad loaded.");
        // When the Facebook ad loads, the Google frame and the fallback text are hidden so only
        // one ad shows.
        activity.googleAdFrame.setVisibility(View.GONE);
        activity.fbBannerText.setVisibility(View.GONE);
        activity.nativeAdLayout.setVisibility(View.VISIBLE);
        // Views from an earlier registration are released before the ad is registered again.
        nativeBannerAd.unregisterView();

        // Inflate Native Banner Ad into Container
        LinearLayout adView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.layout_facebook_native_banner, activity.nativeAdLayout, false);
        activity.nativeAdLayout.addView(adView);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(activity, nativeBannerAd, activity.nativeAdLayout);
        // The choices container is emptied first so the options view is its only child.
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
        // INVISIBLE keeps the button's space in the layout when there is no call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the call-to-action button respond to clicks.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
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
