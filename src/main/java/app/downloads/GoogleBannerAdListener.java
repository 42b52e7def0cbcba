/*
 * Receives failure of the Google native fallback request; it ignores the error code and makes
 * nativeAdLayout, googleAdFrame and adStatusText all visible.
 */
package app.downloads;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;

public class GoogleBannerAdListener extends AdListener {
    public final DownloadsFragment fragment;

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.e("Downloadded_Frag", "google nativ banner load failed.");

        fragment.nativeAdLayout.setVisibility(View.VISIBLE);
        fragment.googleAdFrame.setVisibility(View.VISIBLE);

        fragment.adStatusText.setVisibility(View.VISIBLE);
    }

    public GoogleBannerAdListener(DownloadsFragment fragment) {
        this.fragment = fragment;
    }
}
