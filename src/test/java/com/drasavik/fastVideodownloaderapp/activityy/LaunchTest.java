/*
 * Drives the start path through StartExample's helpers, with the shared content server running.
 * One test follows a granted launch to the main screen, then waits for the more-apps list and the
 * ad ids; another denies storage and expects the splash to stay with its dialog showing. A third
 * drives a splash's lifecycle by hand to check that it moves on only while resumed, and the last
 * starts the splash with a shared stream.
 */
package com.drasavik.fastVideodownloaderapp.activityy;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;

import com.drasavik.fastVideodownloaderapp.ContentServerRule;
import com.drasavik.fastVideodownloaderapp.StartExample;
import com.drasavik.fastVideodownloaderapp.videostatus.Data.MoreAppList;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import util.NetworkUtils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start path: launcher -> SplashActivity -> Mainactivity, behind the storage gate, with the content server. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @ClassRule
    public static final ContentServerRule SERVER = new ContentServerRule();

    @Test
    public void launcherOpensTheSplashThenTheMainScreenWithMoreAppsAndAdIds() throws Exception {
        // All six ids are cleared first, so the equality check at the end passes only if this
        // launch set them.
        NetworkUtils.googleNativeBannerId = NetworkUtils.googleNativeBigId = NetworkUtils.googleInterstitialId = null;
        NetworkUtils.googleAppOpenId = NetworkUtils.fbNativeBannerId = NetworkUtils.fbNativeBigId = null;
        Activity splash = StartExample.launch();
        assertTrue(splash instanceof SplashActivity);
        StartExample.answerPermissions(splash, true);
        Activity main = StartExample.follow(splash);
        assertTrue(main instanceof Mainactivity);
        assertTrue(splash.isFinishing());

        // The list fills off the main thread, so the test sleeps in 50 ms steps, at most 100 of
        // them (5 s), until two apps are present; a shorter list then fails the name check.
        for (int i = 0; i < 100 && SplashActivity.moreAppList.size() < 2; i++) {
            Thread.sleep(50);
        }
        List<String> names = new ArrayList<>();
        for (MoreAppList.DATum app : SplashActivity.moreAppList) {
            names.add(app.getName());
        }
        assertEquals(Arrays.asList("Photo Frames", "Music Player"), names);
        assertArrayEquals(new String[]{"test-google-native-banner", "test-google-native-big", "test-google-interstitial",
                        "test-google-app-open", "test-fb-native-banner", "test-fb-native-big"},
                new String[]{NetworkUtils.googleNativeBannerId, NetworkUtils.googleNativeBigId, NetworkUtils.googleInterstitialId,
                        NetworkUtils.googleAppOpenId, NetworkUtils.fbNativeBannerId, NetworkUtils.fbNativeBigId});
    }

    @Test
    public void deniedStorageKeepsTheSplashAndAsksAgain() throws Exception {
        Activity splash = StartExample.launch();
        StartExample.answerPermissions(splash, false);
        // After a denial, follow finds no started activity once the five-second wait has passed.
        assertNull(StartExample.follow(splash));
        assertFalse(splash.isFinishing());
        assertTrue(((SplashActivity) splash).permissionDialog.isShowing());
    }

    /**
     * Advances the main looper's clock by the given milliseconds, running whatever falls due, and
     * returns the next started activity's intent, or null.
     */
    private static Intent nextAfter(Activity splash, long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void grantedSplashLaunchesOnlyWhileShownAndANewSplashKeepsItsDelay() throws Exception {
        ActivityController<SplashActivity> first = Robolectric.buildActivity(SplashActivity.class).setup();
        StartExample.answerPermissions(first.get(), true);
        first.pause();
        // While paused, six seconds pass, more than the five-second delay, and no start happens.
        assertNull(nextAfter(first.get(), 6000));
        first.resume();
        // Once resumed, the pending start runs within four more seconds.
        assertEquals(Mainactivity.class.getName(), nextAfter(first.get(), 4000).getComponent().getClassName());
        // The main screen covers the finished splash, which is paused and not resumed again.
        first.pause();

        // Example: if setup moves the clock 300 ms, the first idle lasts 4200 ms and ends at 4.5
        // s, and the next second of idling crosses 5 s.
        long opened = SystemClock.uptimeMillis();
        SplashActivity second = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The setup's frames move the clock on, so the 5 s delay is counted from the opening.
        assertNull(nextAfter(second, opened + 4500 - SystemClock.uptimeMillis()));
        assertEquals(Mainactivity.class.getName(), nextAfter(second, 1000).getComponent().getClassName());
    }

    @Test
    public void sharedStreamWithoutTextStillReachesTheMainScreen() throws Exception {
        // Both storage permissions are granted up front, so this test has no permission request to
        // answer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The send intent carries only a stream URI and no text extra, and the splash must still
        // pass on to the main screen.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_STREAM, Uri.parse("content://media/external/file/7"))
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        Activity splash = StartExample.start(send);
        assertTrue(StartExample.follow(splash) instanceof Mainactivity);
    }
}
