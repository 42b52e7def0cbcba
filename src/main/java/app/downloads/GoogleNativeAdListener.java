/*
 * Shows a loaded Google native banner in the ProgressFragment: it hides the Facebook banner layout
 * and placeholder text, inflates a fresh ad view, fills it through
 * ProgressFragment.populateNativeAd and puts it into googleAdFrame as its sole child.
 */
package app.downloads;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.drasavik.fastVideodownloaderapp.R;

public class GoogleNativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final ProgressFragment progressFragment;

    public GoogleNativeAdListener(ProgressFragment progressFragment){
        this.progressFragment = progressFragment;
    }


    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        Log.e("Progress_Frag", "google nativ banner load.");
        this.progressFragment.bannerAdLayout.setVisibility(View.GONE);
        this.progressFragment.facebookBannerText.setVisibility(View.GONE);
        this.progressFragment.googleAdFrame.setVisibility(View.VISIBLE);
        try {
            // Inflated without a parent, then replaces every earlier child of the frame; if
            // inflation or population throws, the frame stays visible with its old contents.
            UnifiedNativeAdView newAdView = (UnifiedNativeAdView) this.progressFragment.getLayoutInflater().inflate(R.layout.layout_google_native_banner, null);
            ProgressFragment.populateNativeAd(unifiedNativeAd, newAdView);
            this.progressFragment.googleAdFrame.removeAllViews();
            this.progressFragment.googleAdFrame.addView(newAdView);
        } catch (Exception unused) {
        }
    }
}
