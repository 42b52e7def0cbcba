package app.ui;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.drasavik.fastVideodownloaderapp.activityy.MoreAppListActivity;

/**
 * Runs when the Google fallback banner of the more-apps screen fails and shows all three ad views
 * again, including the placeholder text.
 */
public class MoreAppGoogleAdListener extends AdListener {

    public final MoreAppListActivity activity;

    public MoreAppGoogleAdListener(MoreAppListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.e("MoreAppActivity", "google nativ banner load failed.");
        activity.nativeAdLayout.setVisibility(View.VISIBLE);
        activity.googleFrameLayout.setVisibility(View.VISIBLE);
        activity.nativeBannerText.setVisibility(View.VISIBLE);
    }
}
