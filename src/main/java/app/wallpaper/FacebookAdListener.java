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
import com.drasavik.fastVideodownloaderapp.R;
import com.drasavik.fastVideodownloaderapp.wallpaper.WallpaperActivity;

import network.NetworkUtils;
import n6.aj2;
import n6.ak2;
import n6.c5_2;
import n6.dk2;
import n6.ok2;
import n6.tj2;
import n6.xa_2;
import util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Listener for the Facebook native banner. On success it fills the Facebook ad layout; on error it
 * requests a Google native ad into the Google frame instead.
 */
public class FacebookAdListener implements NativeAdListener {
    public final WallpaperActivity activity;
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
        String adUnitId = NetworkUtils.nativeAdUnitId;
        j5.g_2.m(wallpaperActivity, "context cannot be null");
        tj2 adClient = dk2.j.b;
        xa_2 adapterCreator = StringUtils.createAdapterCreator(adClient);
        ok2 adLoaderBuilder = (ok2) new ak2(adClient, wallpaperActivity, adUnitId, adapterCreator).b(wallpaperActivity, false);
        GoogleNativeAdLoadedListener nativeAdLoadedListener = new GoogleNativeAdLoadedListener(wallpaperActivity);
        try {
            // These if (false) blocks never throw; they exist only so the catch of the checked
            // RemoteException compiles.
            if (false) {
                throw (RemoteException) null;
            }
            adLoaderBuilder.S0(new c5_2(nativeAdLoadedListener));
        } catch (RemoteException e) {
            j6.e_2.n2("Failed to add google native ad listener", e);
        }
        GoogleBannerAdListener bannerAdListener = new GoogleBannerAdListener(wallpaperActivity);
        try {
            if (false) {
                throw (RemoteException) null;
            }
            adLoaderBuilder.r1(new aj2(bannerAdListener));
        } catch (RemoteException e) {
            j6.e_2.n2("Failed to set AdListener.", e);
        }
        p5.d_2 adLoader;
        try {
            if (false) {
                throw (RemoteException) null;
            }
            // If the build fails, the adLoader stays null and is still passed to loadAd.
            adLoader = new p5.d_2(wallpaperActivity, adLoaderBuilder.L2());
        } catch (RemoteException e) {
            j6.e_2.i2("Failed to build AdLoader.", e);
            adLoader = null;
        }
        StringUtils.loadAd(adLoader);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.e(this.activity.tag, "fb native ad loaded.");
        // 8 is GONE and 0 is VISIBLE, so only the Facebook container stays visible.
        this.activity.googleAdFrame.setVisibility(8);
        this.activity.facebookAdText.setVisibility(8);
        this.activity.facebookAdLayout.setVisibility(0);
        // Clears any previous view binding before the ad is bound to the newly inflated layout.
        this.nativeBannerAd.unregisterView();
        // Inflated with attachToRoot false and then added explicitly, so it takes the container's
        // layout params without being attached twice.
        LinearLayout inflate = (LinearLayout) LayoutInflater.from(this.activity).inflate(R.layout.layout_facebook_native_banner, this.activity.facebookAdLayout, false);
        this.activity.facebookAdLayout.addView(inflate);

        AdOptionsView adOptionsView = new AdOptionsView(this.activity, this.nativeBannerAd, this.activity.facebookAdLayout);
        RelativeLayout relativeLayout = (RelativeLayout) inflate.findViewById(R.id.ad_choices_container);
        relativeLayout.removeAllViews();
        relativeLayout.addView(adOptionsView, 0);

        // Setting the Text
        TextView nativeAdTitle = (TextView) inflate.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = (TextView) inflate.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = (TextView) inflate.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIcon = (AdIconView) inflate.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = (Button) inflate.findViewById(R.id.native_ad_call_to_action);
        nativeAdCallToAction.setText(this.nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // there is no call to action.
        nativeAdCallToAction.setVisibility(this.nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(this.nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(this.nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(this.nativeBannerAd.getSponsoredTranslation());

        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Only the title and the call-to-action button respond to clicks; the icon is passed as
        // the ad's icon view.
        this.nativeBannerAd.registerViewForInteraction(inflate, nativeAdIcon, clickableViews);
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
