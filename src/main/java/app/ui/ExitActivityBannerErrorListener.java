/*
 * Reacts to a failed Google native banner request on the exit screen, the request made in
 * ExitActivityFbBannerListener.onError, by setting the activity's nativeAdLayout,
 * googleFrameLayout and nativeBannerText to VISIBLE.
 */
package app.ui;

import android.util.Log;
import android.view.View;

import com.drasavik.fastVideodownloaderapp.activityy.ExitActivity;

import com.google.android.gms.ads.AdListener;

public class ExitActivityBannerErrorListener extends AdListener {

    /**
     * Screen whose public view fields change.
     */
    public final ExitActivity activity;

    public ExitActivityBannerErrorListener(ExitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.e("ExitActivity","google nativ banner load failed.");
        activity.nativeAdLayout.setVisibility(View.VISIBLE);
        activity.googleFrameLayout.setVisibility(View.VISIBLE);
        activity.nativeBannerText.setVisibility(View.VISIBLE);
    }
}
