package app.downloads;

import android.content.Context;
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

import java.util.ArrayList;

import d2.StringUtils;
import ec.NetworkUtils;
import n6.aj2;
import n6.ak2;
import n6.c5_2;
import n6.dk2;
import n6.ok2;
import n6.tj2;
import n6.xa_2;

/**
 * Handles the Facebook native banner for a ProgressFragment. On failure it starts a Google native
 * ad load as the fallback.
 */
public class FacebookBannerAdListener implements NativeAdListener {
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
        // A detached fragment has no context, and in that case the fallback load is skipped
        // entirely.
        if (fragment.getContext() != null) {
            // Falls back to a Google native banner when the Facebook ad fails
            Context context = fragment.getContext();
            String adUnitId = NetworkUtils.googleNativeAdUnitId;
            j5.g_2.m(context, "context cannot be null");
            tj2 adManager = dk2.j.b;
            xa_2 adapter = StringUtils.createAdapter(adManager);
            ok2 builder = (ok2) new ak2(adManager, context, adUnitId, adapter).b(context, false);
            GoogleNativeAdListener nativeAdListener = new GoogleNativeAdListener(fragment);
            // Each builder step is wrapped separately, so a failure to attach one listener is
            // logged and the build still goes ahead.
            try {
                builder.S0(new c5_2(nativeAdListener));
            } catch (RemoteException e) {
                j6.e_2.n2("Failed to add google native ad listener", e);
            }
            GoogleAdLoadListener adLoadListener = new GoogleAdLoadListener(fragment);
            try {
                builder.r1(new aj2(adLoadListener));
            } catch (RemoteException e) {
                j6.e_2.n2("Failed to set AdListener.", e);
            }
            p5.d_2 adLoader;
            try {
                // When the build throws, adLoader stays null and is still handed to
                // StringUtils.loadAd.
                adLoader = new p5.d_2(context, builder.L2());
            } catch (RemoteException e) {
                j6.e_2.i2("Failed to build AdLoader.", e);
                adLoader = null;
            }
            StringUtils.loadAd(adLoader);
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.e("Progress_Frag", "fb native ad loaded.");
        // The Facebook view is shown and the Google frame and placeholder are hidden before
        // inflation. If inflation fails, the container stays visible but empty.
        this.progressFragment.googleAdFrame.setVisibility(View.GONE);
        this.progressFragment.facebookBannerText.setVisibility(View.GONE);
        this.progressFragment.bannerAdLayout.setVisibility(View.VISIBLE);
        // Releases any earlier registration before new views are registered for this ad.
        this.nativeBannerAd.unregisterView();
        try {
            if (this.progressFragment.getContext() != null) {
                // Passing false to inflate attaches the view manually on the next line. A repeated
                // load therefore adds a second banner without removing the first.
                LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this.progressFragment.getContext()).inflate(R.layout.layout_facebook_native_banner, this.progressFragment.bannerAdLayout, false);
                this.progressFragment.bannerAdLayout.addView(linearLayout);
                RelativeLayout relativeLayout = (RelativeLayout) linearLayout.findViewById(R.id.ad_choices_container);
                AdOptionsView adOptionsView = new AdOptionsView(this.progressFragment.getContext(), this.nativeBannerAd, this.progressFragment.bannerAdLayout);
                relativeLayout.removeAllViews();
                relativeLayout.addView(adOptionsView, 0);
                TextView nativeAdTitle = (TextView) linearLayout.findViewById(R.id.native_ad_title);
                TextView nativeAdSocialContext = (TextView) linearLayout.findViewById(R.id.native_ad_social_context);
                TextView sponsoredLabel = (TextView) linearLayout.findViewById(R.id.native_ad_sponsored_label);
                AdIconView nativeAdIconView = (AdIconView) linearLayout.findViewById(R.id.native_icon_view);
                Button nativeAdCallToAction = (Button) linearLayout.findViewById(R.id.native_ad_call_to_action);
                nativeAdCallToAction.setText(this.nativeBannerAd.getAdCallToAction());
                nativeAdCallToAction.setVisibility(this.nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdTitle.setText(this.nativeBannerAd.getAdvertiserName());
                nativeAdSocialContext.setText(this.nativeBannerAd.getAdSocialContext());
                sponsoredLabel.setText(this.nativeBannerAd.getSponsoredTranslation());
                // Only the title and the call-to-action button respond to clicks. The icon is
                // passed separately as the media view.
                ArrayList<View> clickableViews = new ArrayList<View>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                this.nativeBannerAd.registerViewForInteraction(linearLayout, nativeAdIconView, clickableViews);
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
