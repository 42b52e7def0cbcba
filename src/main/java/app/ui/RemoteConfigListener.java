/*
 * When the Remote Config fetch task succeeds, activates the fetched values and marks
 * SplashActivity as initialized. It then copies the Google and Facebook ad unit ids into static
 * fields of NetworkUtils and initializes AdManager. A failed task changes nothing here, so those
 * fields keep their earlier values and AdManager.init is not called.
 */
package app.ui;

import android.util.Log;

import com.drasavik.fastVideodownloaderapp.activityy.SplashActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import ads.AdManager;
import util.NetworkUtils;

public class RemoteConfigListener implements OnCompleteListener<Void> {
    public final SplashActivity activity;

    public RemoteConfigListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            // Makes the fetched config the active one.
            SplashActivity.remoteConfig.activate();
            // The initialized flag is set right after activation, before any id is copied.
            SplashActivity.initialized = true;
            NetworkUtils.googleNativeBannerId = "" + SplashActivity.remoteConfig.getString("google_native_banner");
            NetworkUtils.googleNativeBigId = "" + SplashActivity.remoteConfig.getString("google_native_big");
            NetworkUtils.googleInterstitialId = "" + SplashActivity.remoteConfig.getString("google_interstitial");
            NetworkUtils.googleAppOpenId = "" + SplashActivity.remoteConfig.getString("google_app_open");
            Log.d("i----", "google_native_banner----" + NetworkUtils.googleNativeBannerId);
            Log.d("i----", "google_native_big---" + NetworkUtils.googleNativeBigId);
            Log.d("i----", "google_interstitial----" + NetworkUtils.googleInterstitialId);
            Log.d("i----", "google_app_open----" + NetworkUtils.googleAppOpenId);
            NetworkUtils.fbNativeBannerId = "" + SplashActivity.remoteConfig.getString("fb_native_banner");
            NetworkUtils.fbNativeBigId = "" + SplashActivity.remoteConfig.getString("fb_native_big");

            // Called last, so AdManager reads the ids just stored. Moving it above the assignments
            // would give it the previous values.
            AdManager.init(activity);
        }

    }
}
