package app.ui;

import android.util.Log;

import com.drasavik.fastVideodownloaderapp.activityy.SplashActivity;

import u6.d_2;
import u6.i_2;
import util.NetworkUtils;

public class RemoteConfigListener implements d_2<Void> {
    public final SplashActivity activity;

    public RemoteConfigListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(i_2<Void> task) {
        // Nothing is stored or read unless the task succeeded.
        if (task.l()) {
            l9.d_2 remoteConfig = SplashActivity.remoteConfig;
            m9.f_2 newConfig = remoteConfig.c.c();
            // Store the new config when it differs from the current one
            if (newConfig != null) {
                m9.f_2 currentConfig = remoteConfig.d.c();
                // The cache is written when there is no current config or when the c fields
                // differ.
                if (!(currentConfig != null && newConfig.c.equals(currentConfig.c))) {
                    m9.e_2 cache = remoteConfig.d;
                    // Assignment is guarded by the cache's own monitor.
                    synchronized (cache) {
                        cache.c = j6.e_2.l(newConfig);
                    }
                    cache.e(newConfig, false).d(remoteConfig.b, new l9.a(remoteConfig));
                }
            }
            boolean paused = SplashActivity.wasPaused;
            // Marked initialized even when the config was unchanged, because the IDs below are
            // read either way.
            SplashActivity.initialized = true;
            // String concatenation turns a null result into the text "null" instead of throwing.
            NetworkUtils.googleNativeBannerId = "" + SplashActivity.remoteConfig.a("google_native_banner");
            NetworkUtils.googleNativeBigId = "" + SplashActivity.remoteConfig.a("google_native_big");
            NetworkUtils.googleInterstitialId = "" + SplashActivity.remoteConfig.a("google_interstitial");
            NetworkUtils.googleAppOpenId = "" + SplashActivity.remoteConfig.a("google_app_open");
            Log.d("i----", "google_native_banner----" + NetworkUtils.googleNativeBannerId);
            Log.d("i----", "google_native_big---" + NetworkUtils.googleNativeBigId);
            Log.d("i----", "google_interstitial----" + NetworkUtils.googleInterstitialId);
            Log.d("i----", "google_app_open----" + NetworkUtils.googleAppOpenId);
            NetworkUtils.fbNativeBannerId = "" + SplashActivity.remoteConfig.a("fb_native_banner");
            NetworkUtils.fbNativeBigId = "" + SplashActivity.remoteConfig.a("fb_native_big");

            // Runs only after all ad IDs have been assigned.
            v6.a.L(activity);
        }

    }
}
