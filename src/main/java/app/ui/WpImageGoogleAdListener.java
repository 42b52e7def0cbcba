package app.ui;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.drasavik.fastVideodownloaderapp.activityy.Wp_image_Activity;

/**
 * Runs when the image viewer's Google fallback fails too and shows all three ad views again,
 * including the placeholder text.
 */
public class WpImageGoogleAdListener extends AdListener {

    public final Wp_image_Activity activity;

    public WpImageGoogleAdListener(Wp_image_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.e("Wp_image_Activity", "google nativ banner load failed.");
        activity.facebookAdLayout.setVisibility(View.VISIBLE);
        activity.googleAdLayout.setVisibility(View.VISIBLE);
        activity.facebookAdText.setVisibility(View.VISIBLE);
    }
}
