package com.drasavik.fastVideodownloaderapp.activityy;

import android.app.Activity;

import com.drasavik.fastVideodownloaderapp.ContentServerRule;
import com.drasavik.fastVideodownloaderapp.StartExample;
import com.drasavik.fastVideodownloaderapp.videostatus.Data.MoreAppList;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import util.NetworkUtils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The start path: launcher -> SplashActivity -> Mainactivity, behind the storage gate, with the content server. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @ClassRule
    public static final ContentServerRule SERVER = new ContentServerRule();

    @Test
    public void launcherOpensTheSplashThenTheMainScreenWithMoreAppsAndAdIds() throws Exception {
        NetworkUtils.googleNativeBannerId = NetworkUtils.googleNativeBigId = NetworkUtils.googleInterstitialId = null;
        NetworkUtils.googleAppOpenId = NetworkUtils.fbNativeBannerId = NetworkUtils.fbNativeBigId = null;
        Activity splash = StartExample.launch();
        assertTrue(splash instanceof SplashActivity);
        StartExample.answerPermissions(splash, true);
        Activity main = StartExample.follow(splash);
        assertTrue(main instanceof Mainactivity);
        assertTrue(splash.isFinishing());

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
        assertNull(StartExample.follow(splash));
        assertFalse(splash.isFinishing());
        assertTrue(((SplashActivity) splash).permissionDialog.isShowing());
    }
}
