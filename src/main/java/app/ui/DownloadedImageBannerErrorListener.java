/*
 * Reacts to a failed Google native banner request on the downloaded-image screen, the request
 * started in DownloadedImageFbBannerListener.onError, by setting the activity's nativeAdLayout,
 * googleFrameLayout and nativeBannerText to VISIBLE.
 */
package app.ui;

import android.util.Log;
import android.view.View;

import com.drasavik.fastVideodownloaderapp.activityy.Downloded_image_Activity;

import com.google.android.gms.ads.AdListener;

public class DownloadedImageBannerErrorListener extends AdListener {

    /**
     * Screen whose public view fields the callback changes.
     */
    public final Downloded_image_Activity activity;

    public DownloadedImageBannerErrorListener(Downloded_image_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.e("Downloded_image_Act","google nativ banner load failed.");
        activity.nativeAdLayout.setVisibility(View.VISIBLE);
        activity.googleFrameLayout.setVisibility(View.VISIBLE);
        activity.nativeBannerText.setVisibility(View.VISIBLE);
    }
}
