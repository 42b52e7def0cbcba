package app.onlinevideo;

import android.util.Log;
import android.view.View;

import com.drasavik.fastVideodownloaderapp.videostatus.VideoStatus_Activity;

import com.google.android.gms.ads.AdListener;

public class GoogleBannerErrorListener extends AdListener {
    public final VideoStatus_Activity activity;

    public GoogleBannerErrorListener(VideoStatus_Activity activity) {
        this.activity = activity;
    }

    /**
     * When the Google fallback also fails, the Facebook layout, the Google frame and the banner
     * text are all set back to visible.
     */
    @Override
    public void onAdFailedToLoad(int error) {
        Log.e("VideoStatus_Activity", "google nativ banner load failed.");
        this.activity.facebookNativeAdLayout.setVisibility(View.VISIBLE);
        this.activity.googleFrameLayout.setVisibility(View.VISIBLE);
        this.activity.facebookBannerText.setVisibility(View.VISIBLE);
    }
}
