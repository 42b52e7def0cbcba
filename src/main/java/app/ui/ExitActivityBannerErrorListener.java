package app.ui;

import android.util.Log;
import android.view.View;

import com.drasavik.fastVideodownloaderapp.activityy.ExitActivity;

import p5.c_2;

/**
 * Runs when the Google fallback fails and shows all three views again, including the placeholder
 * text.
 */
public class ExitActivityBannerErrorListener extends c_2 {

    public final ExitActivity activity;

    public ExitActivityBannerErrorListener(ExitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void c(int i) {
        Log.e("ExitActivity","google nativ banner load failed.");
        activity.nativeAdLayout.setVisibility(View.VISIBLE);
        activity.googleFrameLayout.setVisibility(View.VISIBLE);
        activity.nativeBannerText.setVisibility(View.VISIBLE);
    }
}
