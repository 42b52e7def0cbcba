/*
 * Handles callbacks for a Facebook native banner shown on Whasapp_status_activity. On load it
 * hides the activity's Google frame and text, shows the Facebook layout, inflates a banner row
 * into it, and binds the ad's texts, AdChoices view and click targets. On error it falls back to a
 * Google unified native ad. The success and failure of that ad go to GoogleNativeBannerListener
 * and GoogleBannerFailListener. Those listeners toggle the same three activity views,
 * googleAdFrame, facebookAdText and facebookAdLayout, which act as state shared by all three
 * classes.
 */
package app.status;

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
import com.drasavik.fastVideodownloaderapp.whatsapp.Whasapp_status_activity;

import java.util.ArrayList;
import java.util.List;

import util.NetworkUtils;

public class FbNativeBannerListener implements NativeAdListener {

    public final NativeBannerAd nativeBannerAd;
    public final Whasapp_status_activity activity;

    public FbNativeBannerListener(Whasapp_status_activity activity,NativeBannerAd nativeBannerAd){
        this.activity = activity;
        this.nativeBannerAd=nativeBannerAd;

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.e("sssssssss","fb native ad loaded.");
        // One network's ad is shown at a time, so the Google frame and its placeholder text are
        // hidden before the Facebook row is added.
        activity.googleAdFrame.setVisibility(View.GONE);
        activity.facebookAdText.setVisibility(View.GONE);
        activity.facebookAdLayout.setVisibility(View.VISIBLE);

        // Render the Native Banner Ad
        nativeBannerAd.unregisterView();
        // Inflating without attaching and then calling addView attaches the row once per call, so
        // each load callback adds another row to facebookAdLayout.
        LinearLayout adView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.layout_facebook_native_banner, activity.facebookAdLayout, false);
        activity.facebookAdLayout.addView(adView);

        RelativeLayout adChoicesContainer =  adView.findViewById(R.id.ad_choices_container);
        // The AdOptionsView belongs to this ad and is placed first in its container after any
        // earlier child is cleared.
        AdOptionsView adOptionsView = new AdOptionsView(activity, nativeBannerAd, activity.facebookAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIcon = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the row layout does not shift
        // when the ad has no call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the button react to clicks, while the icon is passed to
        // registerViewForInteraction as its own argument.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeBannerAd.registerViewForInteraction(
                adView, nativeAdIcon, clickableViews);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e("sssssssss","fb native error display.");


        // Each error builds a new AdLoader. A loaded ad goes to GoogleNativeBannerListener and a
        // load failure goes to GoogleBannerFailListener.
        String adUnitId = NetworkUtils.googleNativeBannerId;

        GoogleNativeBannerListener nativeListener = new GoogleNativeBannerListener(activity);

        GoogleBannerFailListener simpleAdListener = new GoogleBannerFailListener(activity);

        AdLoader adLoader = new AdLoader.Builder(activity, adUnitId).forUnifiedNativeAd(nativeListener)
                .withAdListener(simpleAdListener).build();
        adLoader.loadAd(new AdRequest.Builder().build());

    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.e("sssssssss","fb native ad clicked.");

    }

    @Override
    public void onMediaDownloaded(Ad ad) {
        Log.e("sssssssss","fb native media downloded.");

    }
}
