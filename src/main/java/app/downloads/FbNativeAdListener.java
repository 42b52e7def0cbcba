/*
 * Handles the outcome of a Facebook native banner request for DownloadsFragment. On success it
 * hides the Google frame and adStatusText, shows nativeAdLayout and fills a freshly inflated
 * banner layout from the ad's fields. On error it starts a Google native ad request, whose success
 * and failure go to GoogleBannerLoadListener and GoogleBannerAdListener. No state of its own is
 * kept beyond the two final references; all three listeners toggle the same three fragment views,
 * so the callback that runs last decides what is visible.
 */
package app.downloads;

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

import androidx.fragment.app.FragmentActivity;

import util.NetworkUtils;

public class FbNativeAdListener implements NativeAdListener {
    public final DownloadsFragment fragment;
    public final NativeBannerAd nativeBannerAd;

    @Override
    public void onAdLoaded(Ad ad) {

        Log.e("Downloadded_Frag", "fb native ad loaded.");

        // Visibility is switched before the context check, so it changes even when the fragment is
        // detached and nothing gets inflated.
        fragment.googleAdFrame.setVisibility(View.GONE);
        fragment.adStatusText.setVisibility(View.GONE);
        fragment.nativeAdLayout.setVisibility(View.VISIBLE);

        // Clears the ad's earlier view registration before registerViewForInteraction binds it to
        // the new layout below.
        nativeBannerAd.unregisterView();

        try {
            // getContext() returns null once the fragment is detached, in which case no ad view is
            // built.
            if (fragment.getContext() != null) {
                LayoutInflater inflater = LayoutInflater.from(fragment.getContext());
                // Inflated with attachToRoot false so the parent only supplies layout parameters;
                // the view is then added explicitly on the next line.
                LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.layout_facebook_native_banner, fragment.nativeAdLayout, false);
                fragment.nativeAdLayout.addView(adView);

                RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
                AdOptionsView adOptionsView =
                        new AdOptionsView(fragment.getContext(), nativeBannerAd, fragment.nativeAdLayout);
                // Emptying the container first and inserting at index 0 leaves the options view as
                // its only child.
                adChoicesContainer.removeAllViews();
                adChoicesContainer.addView(adOptionsView, 0);

                TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
                AdIconView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
                Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
                nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
                // INVISIBLE rather than GONE keeps the button's space, so the layout does not
                // shift when an ad has no call to action.
                nativeAdCallToAction.setVisibility(
                        nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

                nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
                nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
                sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

                // Only the title and the button are made clickable; the icon view is passed to the
                // SDK separately for it to fill.
                ArrayList<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                nativeBannerAd.registerViewForInteraction(adView, nativeAdIconView, clickableViews);
            }
        } catch (Exception ignored) {

        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {

        Log.e("Downloadded_Frag", "fb native error display.");

        // If the Facebook ad fails, a Google native ad is loaded instead

        if (fragment.getActivity() != null) {
            FragmentActivity context = fragment.getActivity();
            String unitId = NetworkUtils.googleNativeBannerId;

            GoogleBannerLoadListener unifiedADLoadListener = new GoogleBannerLoadListener(fragment);
            GoogleBannerAdListener adListener = new GoogleBannerAdListener(fragment);

            // Build the Google ad loader for this unit
            AdLoader loader = new AdLoader.Builder(context, unitId).forUnifiedNativeAd(unifiedADLoadListener)
                    .withAdListener(adListener).build();
            // Loading is asynchronous; a loaded ad goes to unifiedADLoadListener and a failure to
            // adListener's onAdFailedToLoad.
            loader.loadAd(new AdRequest.Builder().build());
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.e("Downloadded_Frag", "fb native ad clicked.");
    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onMediaDownloaded(Ad ad) {
        Log.e("Downloadded_Frag", "fb native media downloded.");
    }

    public FbNativeAdListener(DownloadsFragment fragment, NativeBannerAd nativeBannerAd) {
        this.fragment = fragment;
        this.nativeBannerAd = nativeBannerAd;
    }
}
