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
import com.drasavik.fastVideodownloaderapp.activityy.MoreAppListActivity;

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
 * Facebook native banner listener for MoreAppListActivity: fills the banner on load and falls back
 * to a Google native ad on error.
 */
public class MoreAppAdListener implements NativeAdListener {
    public final MoreAppListActivity activity;
    public final NativeBannerAd nativeBannerAd;
    public MoreAppAdListener(MoreAppListActivity activity, NativeBannerAd nativeBannerAd) {
        this.activity = activity;
        this.nativeBannerAd = nativeBannerAd;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e("MoreAppActivity", " ad error display.");
        MoreAppListActivity activity = MoreAppAdListener.this.activity;
        Objects.requireNonNull(activity);
        String admob = NetworkUtils.nativeAdUnitId;
        g_2.m(activity, "context cannot be null");
        tj2 adManager = dk2.j.b;
        xa_2 adHelper = StringUtils.createAdHelper(adManager);
        ok2 loaderService = (ok2) new ak2(adManager, activity, admob, adHelper).b(activity, false);
        MoreAppGoogleNativeAdListener nativeAdListener = new MoreAppGoogleNativeAdListener(activity);
        try {
            // Keeps the RemoteException catch valid for calls that do not declare it.
            if (false) {
                throw (RemoteException) null;
            }
            loaderService.S0(new c5_2(nativeAdListener));
        } catch (RemoteException e) {
            e_2.n2("Failed to add google native ad listener", e);
        }
        MoreAppGoogleAdListener googleAdListener = new MoreAppGoogleAdListener(activity);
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
    public void onAdLoaded(Ad ad) {
        Log.e("MoreAppActivity", " activity ad loaded.");
        activity.googleFrameLayout.setVisibility(View.GONE);
        activity.nativeBannerText.setVisibility(View.GONE);
        activity.nativeAdLayout.setVisibility(View.VISIBLE);
        // Detaches views from an earlier load before binding the new layout.
        nativeBannerAd.unregisterView();
        LinearLayout adView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.layout_facebook_native_banner, activity.nativeAdLayout, false);
        activity.nativeAdLayout.addView(adView);
        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adChoicesView = new AdOptionsView(activity, nativeBannerAd, activity.nativeAdLayout);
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
        // Only the title and call-to-action button are clickable; the icon is passed separately as
        // the ad's media view.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeBannerAd.registerViewForInteraction(adView, nativeAdIcon, clickableViews);
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.e("MoreAppActivity", " activity ad clicked.");
    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onMediaDownloaded(Ad ad) {
        Log.e("MoreAppActivity", " ad media downloded.");
    }
}
