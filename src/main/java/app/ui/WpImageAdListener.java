package app.ui;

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
import com.drasavik.fastVideodownloaderapp.R;
import com.drasavik.fastVideodownloaderapp.activityy.Wp_image_Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import n6.aj2;
import n6.ak2;
import n6.c5_2;
import n6.dk2;
import n6.ok2;
import n6.tj2;
import n6.xa_2;

import common.NetworkUtils;
import j5.g_2;
import j6.e_2;
import p5.d_2;
import util.StringUtils;

/**
 * Facebook native banner listener for Wp_image_Activity: fills the banner on load and falls back
 * to a Google native ad on error.
 */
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
        // Detaches any view from an earlier load so the ad registers only with the new layout.
        nativeBannerAd.unregisterView();
        LinearLayout adView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.layout_facebook_native_banner, activity.facebookAdLayout, false);
        activity.facebookAdLayout.addView(adView);
        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adChoicesView = new AdOptionsView(activity, nativeBannerAd, activity.facebookAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adChoicesView, 0);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIcon = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());
        // Only the title and call-to-action button are clickable for the ad.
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
        Wp_image_Activity activity = WpImageAdListener.this.activity;
        Objects.requireNonNull(activity);
        String admob = NetworkUtils.nativeAdUnitId;
        g_2.m(activity, "context cannot be null");
        tj2 adManager = dk2.j.b;
        xa_2 adHelper = StringUtils.createAdHelper(adManager);
        ok2 loaderService = (ok2) new ak2(adManager, activity, admob, adHelper).b(activity, false);
        WpImageGoogleNativeAdListener nativeAdListener = new WpImageGoogleNativeAdListener(activity);
        try {
            // Keeps the RemoteException catch valid for calls that do not declare it.
            if (false) {
                throw (RemoteException) null;
            }
            loaderService.S0(new c5_2(nativeAdListener));
        } catch (RemoteException e) {
            e_2.n2("Failed to add google native ad listener", e);
        }
        WpImageGoogleAdListener googleAdListener = new WpImageGoogleAdListener(activity);
        try {
            if (false) {
                throw (RemoteException) null;
            }
            loaderService.r1(new aj2(googleAdListener));
        } catch (RemoteException e) {
            e_2.n2("Failed to set AdListener.", e);
        }
        d_2 adLoader;
        try {
            if (false) {
                throw (RemoteException) null;
            }
            adLoader = new d_2(activity, loaderService.L2());
        } catch (RemoteException e) {
            e_2.i2("Failed to build AdLoader.", e);
            // A loader that fails to build is passed on as null to StringUtils.loadAd.
            adLoader = null;
        }
        StringUtils.loadAd(adLoader);
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
        Log.e("Wp_image_Activity", "fb native media downloded.");
    }
}
