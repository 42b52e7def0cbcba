package com.drasavik.fastVideodownloaderapp;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start example (not part of the default test run): does the host's part of a start under Robolectric, with the
 * content server of stubs/server, and writes the screen then showing to target/screens/.
 * Run: mvn -B test -Dtest=StartExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartExample {

    @ClassRule
    public static final ContentServerRule SERVER = new ContentServerRule();

    @Test
    public void start() throws Exception {
        Activity splash = launch();
        answerPermissions(splash, true);
        Activity shown = follow(splash);
        View decor = shown.getWindow().getDecorView();
        // The qualifiers give a 360 × 640 dp screen at xhdpi, 2 px per dp, so the decor is drawn
        // at about 720 × 1280 px.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/screens/" + shown.getClass().getSimpleName() + ".png");
        // mkdirs does nothing if the folder already exists.
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Showing " + shown.getClass().getName() + ", written to " + png);
        printTexts(decor);
    }

    /** Starts the activity that the manifest names for MAIN/LAUNCHER, resolved through the PackageManager. */
    public static Activity launch() throws ClassNotFoundException {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Resolving through the PackageManager follows the manifest, so renaming the launcher
        // activity needs no change here.
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo;
        // The explicit class name is what start() loads by reflection.
        return start(intent.setClassName(info.packageName, info.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Creates, starts, resumes and shows the activity that an intent names. */
    public static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, postCreate, resume and makes the activity visible, as a real
        // launch does.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Answers the activity's last permission request as the user would at the system prompt, and as the system then would. */
    public static void answerPermissions(Activity activity, boolean grant) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // PERMISSION_GRANTED is 0, so a fresh int array already means every permission was
        // granted.
        int[] results = new int[request.requestedPermissions.length];
        if (grant) {
            // Granted on the application as well, so checkSelfPermission agrees with the result
            // that is passed in.
            shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        } else {
            Arrays.fill(results, PackageManager.PERMISSION_DENIED);
            for (String permission : request.requestedPermissions) {
                // The rationale flag stays true, as after a denial without "don't ask again". The
                // activity may therefore ask again.
                shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
            }
        }
        // The system's prompt, which the request started, closes with the answer.
        shadowOf(activity).getNextStartedActivity();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** Lets the splash's delay run on the main looper's clock, then starts the activity it started, if any. */
    public static Activity follow(Activity splash) throws ClassNotFoundException {
        // Five seconds of the main looper's clock cover the splash delay. No real time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Null when the splash started nothing, for example after a denial.
        return next == null ? null : start(next);
    }

    private static void printTexts(View view) {
        // Only texts on show that are not empty, so hidden views do not clutter the printout.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
