package app.ui;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.drasavik.fastVideodownloaderapp.activityy.Mainactivity;

public class MainAdListener extends AdListener {
    public final Mainactivity activity;

    /**
     * The Google ad fallback in MainFbNativeAdListener passes this listener to its ad request.
     */
    public MainAdListener(Mainactivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // The int argument is ignored, so every code makes the frame, the placeholder and the
        // spacer visible.
        activity.adContainerFrame.setVisibility(View.VISIBLE);
        activity.adPlaceholder.setVisibility(View.VISIBLE);
        activity.spaceView.setVisibility(View.VISIBLE);
    }
}
