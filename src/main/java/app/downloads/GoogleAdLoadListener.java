/*
 * Receives the failure callback of the fallback Google native banner request and makes the banner
 * layout, the Google frame and the placeholder text on the shared ProgressFragment all visible at
 * once; the error code argument is not read.
 */
package app.downloads;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;

public class GoogleAdLoadListener extends AdListener {
    public final ProgressFragment progressFragment;

    public GoogleAdLoadListener(ProgressFragment progressFragment){
        this.progressFragment = progressFragment;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        Log.e("Progress_Frag", "google nativ banner load failed.");
        this.progressFragment.bannerAdLayout.setVisibility(View.VISIBLE);
        this.progressFragment.googleAdFrame.setVisibility(View.VISIBLE);
        this.progressFragment.facebookBannerText.setVisibility(View.VISIBLE);
    }
}
