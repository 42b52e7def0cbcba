/*
 * Receives a loaded Google native fallback ad. It hides nativeAdLayout and adStatusText, shows
 * googleAdFrame, inflates the Google banner layout, passes it with the ad to
 * DownloadsFragment.bindNativeAd and puts it into the frame.
 */
package app.downloads;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.drasavik.fastVideodownloaderapp.R;

public class GoogleBannerLoadListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final DownloadsFragment fragment;

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {

        Log.e("Downloadded_Frag", "google nativ banner load.");

        fragment.nativeAdLayout.setVisibility(View.GONE);
        fragment.adStatusText.setVisibility(View.GONE);
        fragment.googleAdFrame.setVisibility(View.VISIBLE);

        try {
            // Inflated with no parent, so the root's layout attributes get no parameters from
            // googleAdFrame.
            UnifiedNativeAdView adView = (UnifiedNativeAdView) fragment.getLayoutInflater().inflate(R.layout.layout_google_native_banner, null);
            DownloadsFragment.bindNativeAd(nativeAd, adView);

            // Clearing first keeps at most one ad view in the frame across repeated loads.
            fragment.googleAdFrame.removeAllViews();
            fragment.googleAdFrame.addView(adView);

        } catch (Exception ignored) {

        }

    }

    public GoogleBannerLoadListener(DownloadsFragment fragment) {
        this.fragment = fragment;
    }
}
