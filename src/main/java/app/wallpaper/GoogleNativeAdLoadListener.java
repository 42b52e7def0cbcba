/*
 * Handles a failed Google native ad load, the last step after a failed Facebook ad. It makes the
 * Facebook layout, the Google container and the fallback text visible again; other ad events keep
 * AdListener's default behavior.
 */
package app.wallpaper;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.drasavik.fastVideodownloaderapp.wallpaper.ImageActivity;

public class GoogleNativeAdLoadListener extends AdListener {
    private final ImageActivity activity;

    public GoogleNativeAdLoadListener(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.e(activity.logTag, "google nativ banner load failed.");
        activity.nativeAdLayout.setVisibility(View.VISIBLE);
        activity.adContainerView.setVisibility(View.VISIBLE);
        activity.FBTextView.setVisibility(View.VISIBLE);
    }
}
