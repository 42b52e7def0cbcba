/*
 * Acts as the launch screen: it plays logo animations, records the screen size in static fields
 * that other screens read, and, when online, starts an app-list request and a remote config fetch.
 * It then checks storage access; once both read and write are granted it creates the download
 * folder and posts a SplashNavigator to run after a delay. Denials lead through
 * onRequestPermissionsResult to dialogs that either request again or send the user to the app's
 * system settings, and onResume rechecks after such a visit. onPause and onResume cancel and
 * repost the pending launch, and text or a link handed in by a share or view intent is kept in
 * sharedUrl.
 */
package com.drasavik.fastVideodownloaderapp.activityy;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.drasavik.fastVideodownloaderapp.R;
import com.drasavik.fastVideodownloaderapp.videostatus.Data.APIClient;
import com.drasavik.fastVideodownloaderapp.videostatus.Data.APIInterface;
import com.drasavik.fastVideodownloaderapp.videostatus.Data.MoreAppList;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import state.AppState;

import util.NetworkUtils;

import app.ui.SplashNavigator;
import app.ui.MoreAppsCallback;
import app.ui.RemoteConfigListener;

public class SplashActivity extends AppCompatActivity {

    /**
     * The denial count is static, so it persists across instances of this activity within the
     * process; the paused flag belongs to this instance.
     */
    public boolean wasPaused = false;
    /**
     * On API 30 and up, deniedCount decides whether a denial without rationale is requested again
     * or sent to settings; the screen size is read elsewhere, for example by the settings screen's
     * ad spacer.
     */
    public static int deniedCount = 0, screenHeight = 0, screenWidth = 0;
    /**
     * Set when the user is sent to app settings, so onResume knows to recheck permissions.
     */
    public boolean returnedFromSettings = false;
    /**
     * Counts denials on older API levels to space out repeated requests; see
     * onRequestPermissionsResult.
     */
    public int deniedAttempts = 0;

    /**
     * Kept so that a second call to showPermissionDialog does nothing while this dialog is still
     * on screen.
     */
    public AlertDialog permissionDialog;

    /**
     * Reset to an empty list in every onCreate, before the app-list request starts.
     */
    public static List<MoreAppList.DATum> moreAppList = null;

    public APIInterface apiInterface;
    /**
     * Only assigned when the device is online, so it stays null if the first launch in the process
     * was offline.
     */
    public static FirebaseRemoteConfig remoteConfig;

    public Handler handler;
    /**
     * Non-null once a launch has been scheduled; onRequestPermissionsResult uses that to avoid
     * scheduling a second one, and onPause and onResume use it to cancel and repost.
     */
    public Runnable launchRunnable;

    public static boolean initialized = false;

    public ImageView splashLogo;
    public ImageView blinkImage;

    public String sharedUrl;

    public void showPermissionDialog(Context context, String title, String message, String positiveText, String negativeText) {
        // A new dialog is built only when none exists or the previous one is no longer showing.
        if (this.permissionDialog == null || !this.permissionDialog.isShowing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(message);
            // Opens this package's details page in system settings, where storage access can be
            // switched on by hand.
            DialogInterface.OnClickListener settingsListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    SplashActivity.this.returnedFromSettings = true;
                    Intent intent = new Intent();
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.addCategory("android.intent.category.DEFAULT");
                    intent.setData(Uri.parse("package:" + SplashActivity.this.getPackageName()));
                    // The settings page runs in its own task and is not kept in history or recents.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    SplashActivity.this.startActivity(intent);
                }
            };
            builder.setPositiveButton(positiveText, settingsListener);
            // Cancelling does not close the screen at once: it shows a second, non-cancelable
            // dialog asking again, and only its No button finishes the activity.
            DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this);
                    String message = "Give permission to access all video audio and image";
                    builder.setMessage(message);
                    builder.setCancelable(false);
                    DialogInterface.OnClickListener yesListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            // On API 30 and up the request is replaced by the settings dialog
                            // again; the button press has already dismissed the first dialog, so
                            // the isShowing guard lets it be rebuilt.
                            if (Build.VERSION.SDK_INT >= 30) {
                                SplashActivity.this.showPermissionDialog(SplashActivity.this, null, "You must allow Video to access photos, media and files on your device from Settings", "Settings", "Cancel");
                                return;
                            }
                            // Uses request code 1, the only code onRequestPermissionsResult
                            // handles.
                            ActivityCompat.requestPermissions(SplashActivity.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
                        }
                    };
                    builder.setPositiveButton("Yes", yesListener);
                    DialogInterface.OnClickListener noListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SplashActivity.this.finish();
                        }
                    };
                    builder.setNegativeButton("No", noListener);
                    AlertDialog retryDialog = builder.create();
                    retryDialog.show();
                    retryDialog.setCancelable(false);
                }
            };
            builder.setNegativeButton(negativeText, cancelListener);
            this.permissionDialog = builder.create();
            this.permissionDialog.show();
            // Made non-cancelable after it is shown, which still blocks back presses and outside
            // touches from dismissing it.
            this.permissionDialog.setCancelable(false);
        }
    }

    /**
     * Returns true when both storage permissions are held, and in that case also makes sure the
     * download folder exists and schedules the launch after 5000 ms; otherwise it requests both
     * with code 1 and returns false, leaving the rest to onRequestPermissionsResult. Each granted
     * call creates a fresh handler and runnable and replaces the fields.
     */
    public boolean checkAndRequestPermissions() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED && checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                Log.e("kk....", "set to never ask againPermission is granted");
                File appDir = new File(NetworkUtils.downloadFolder.getAbsolutePath());
                if (!appDir.exists()) {
                    appDir.mkdirs();
                }
                handler = new Handler();
                launchRunnable = new SplashNavigator(this);
                handler.postDelayed(launchRunnable, 5000L);
                return true;
            }
            Log.e("kk.....", "set to never ask againPermission is revoked");
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 1);
            return false;
        }
        Log.e("kk...", "set to never ask againPermission is granted");
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The feature request must come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        // Marks in shared state that the splash screen is up.
        AppState.splashActive = true;

        // Initialize API
        apiInterface = APIClient.getAppListClient().create(APIInterface.class);
        moreAppList = new ArrayList<>();

        if (NetworkUtils.isOnline(SplashActivity.this)) {
            // Runs asynchronously; the callback receives this activity and its result arrives
            // after onCreate returns.
            apiInterface.doGetAppList("legend").enqueue(new MoreAppsCallback(this));

            remoteConfig = FirebaseRemoteConfig.getInstance();
            FirebaseRemoteConfigSettings.Builder builder = new FirebaseRemoteConfigSettings.Builder();
            // A zero minimum interval lets every fetch go to the server instead of reusing cached
            // values.
            builder.setMinimumFetchIntervalInSeconds(0);
            remoteConfig.setConfigSettingsAsync(builder.build());
            remoteConfig.fetch().addOnCompleteListener(new RemoteConfigListener(this));
        }

        // These are full display pixels, stored statically so screens opened later can size views
        // without measuring again.
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displaymetrics);
        screenHeight = displaymetrics.heightPixels;
        screenWidth = displaymetrics.widthPixels;

        splashLogo = findViewById(R.id.imageView18);
        blinkImage = findViewById(R.id.textView52);
        Animation blinkAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blinkanim);
        // Only the blinking view is null-checked; the logo view must exist in the layout.
        if (blinkImage != null) {
            blinkImage.startAnimation(blinkAnimation);
        }
        Animation zoom = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoomin_out);
        splashLogo.startAnimation(zoom);
        // Runs before the intent is read, so the launch may already be posted when sharedUrl is
        // set; it cannot run before onCreate ends because it waits 5000 ms on the main thread.
        checkAndRequestPermissions();

        Intent intent = getIntent();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getAction() is assumed non-null whenever extras are present; the shared text (if
            // any) or view URI becomes sharedUrl, and a VIEW URI is checked second so it replaces
            // a SEND value.
            if (getIntent().getAction().equals(Intent.ACTION_SEND) && bundle.get(Intent.EXTRA_TEXT) != null) {
                String sharedText = bundle.get(Intent.EXTRA_TEXT).toString();
                sharedUrl = sharedText;
            }
        }
        // Checked for every intent that carries a data string, so the action must be non-null here
        // as well.
        if (intent.getDataString() != null) {
            if (getIntent().getAction().equals(Intent.ACTION_VIEW)) {
                String dataString = getIntent().getDataString();
                sharedUrl = dataString;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array means the request was interrupted, so nothing is handled then;
        // code 1 is the only code this class uses.
        if (requestCode == 1 && grantResults.length > 0) {
            for (String permission : permissions) {
                // A rationale is offered when the permission was denied but may still be asked
                // for. Below API 30 this branch asks again on every second counted denial: with
                // both permissions denied in one answer, the first raises deniedAttempts from 0 to
                // 1 and the second to 2, which requests write access again and sets the count back
                // to 1. On API 30 and up it falls through to the settings dialog.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                    Log.e("kkkkkkkkkkkkkkk", "denied" + permission);
                    deniedCount++;
                    if (Build.VERSION.SDK_INT < 30) {
                        deniedAttempts = deniedAttempts + 1;
                        if (deniedAttempts == 2 || deniedAttempts == 3) {
                            if (deniedAttempts == 3) {
                                return;
                            }
                            ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
                            deniedAttempts = 1;
                            returnedFromSettings = false;
                        }
                        continue;
                    }
                } else if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
                    // One launch for the whole answer, not one per granted permission.
                    if (!isFinishing() && launchRunnable == null) {
                        Toast.makeText(getApplicationContext(), "permission granted successfully", Toast.LENGTH_SHORT).show();
                        File appDir = new File(NetworkUtils.downloadFolder.getAbsolutePath());
                        if (!appDir.exists()) {
                            appDir.mkdirs();
                        }
                        handler = new Handler();
                        launchRunnable = new SplashNavigator(this);
                        handler.postDelayed(launchRunnable, 5000L);
                    }
                    continue;
                } else if (Build.VERSION.SDK_INT >= 30) {
                    if (deniedCount < 1) {
                        ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
                        continue;
                    }
                    // The result array runs parallel to the permissions array, so this
                    // permission's index picks its own result.
                    if (grantResults[Arrays.asList(permissions).indexOf(permission)] == PackageManager.PERMISSION_GRANTED) {
                        continue;
                    }
                    Toast.makeText(this, "Read and write storage is not allowed！", Toast.LENGTH_SHORT).show();
                }
                // Every case above that did not continue ends here; the isShowing guard keeps it
                // to one settings dialog at a time.
                showPermissionDialog(this, null, "You must allow Video to access photos, media and files on your device from Settings", "Settings", "Cancel");
            }
        }
    }

    /**
     * Back is consumed and ignored, so the splash cannot be left before the launch runs.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing the callback keeps the launch from running while the screen is hidden;
        // wasPaused records that it must be posted again.
        if (handler != null && launchRunnable != null) {
            wasPaused = true;
            handler.removeCallbacks(launchRunnable);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // After a visit to settings the check runs again; if access is now granted, that call
        // schedules the launch itself and the block is skipped.
        if (returnedFromSettings && !checkAndRequestPermissions()) {
            checkAndRequestPermissions();
            returnedFromSettings = false;
        }
        if (wasPaused && handler != null && launchRunnable != null) {
            // The launch is reposted with a full 4000 ms delay rather than the time that was left;
            // for example, pausing 3 s into the first 5 s wait gives 7 s in total before it runs.
            handler.postDelayed(launchRunnable, 4000L);
            wasPaused = false;
        }
    }
}
