package app.ui;

import android.content.Intent;

import com.drasavik.fastVideodownloaderapp.activityy.Mainactivity;
import com.drasavik.fastVideodownloaderapp.activityy.SplashActivity;

import java.io.File;

import state.AppState;
import util.NetworkUtils;

public class SplashNavigator implements Runnable {
    public final SplashActivity activity;

    public SplashNavigator(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The launch can be posted more than once (in onCreate and again on resume); only the
        // first one starts the main screen.
        if (activity.isFinishing()) {
            return;
        }
        // The download folder is created before the main activity starts. The result of mkdirs is
        // not checked.
        File dir = new File(NetworkUtils.downloadFolder.getAbsolutePath());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Cleared before the switch so other code no longer treats the splash screen as active.
        AppState.splashActive = false;
        Intent intent = new Intent(activity, Mainactivity.class);
        // Passes the URL shared into the splash screen on to the main activity under the key
        // "linkkk".
        intent.putExtra("linkkk", activity.sharedUrl);
        activity.startActivity(intent);
        activity.finish();
    }
}
