/*
 * Drives the launch from the splash to the main screen under Robolectric and checks how the start
 * area places native, interstitial and app-open ads. Ad content is queued on the ad SDK classes
 * before the code that asks for it runs. In the main-screen tests, that is between splashToMain,
 * which returns the pending intent to the main screen, and StartExample.start, which creates it.
 * Time moves only through the shared main-looper shadow. The @Before hook clears AppOpenManager's
 * static fields so that each test begins as a new process would.
 */
package com.drasavik.fastVideodownloaderapp.activityy;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.drasavik.fastVideodownloaderapp.AppOpenManager;
import com.drasavik.fastVideodownloaderapp.ContentServerRule;
import com.drasavik.fastVideodownloaderapp.R;
import com.drasavik.fastVideodownloaderapp.StartExample;
import com.facebook.ads.NativeAdBase;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import ads.AdManager;
import app.rating.AdState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The ads glue of the start area, with ads queued through the stand-ins' test hooks. */
@RunWith(RobolectricTestRunner.class)
public class StartAdsTest {
    /**
     * JUnit starts one ContentServerRule for the whole class, and every test shares it.
     */
    @ClassRule
    public static final ContentServerRule SERVER = new ContentServerRule();
    /**
     * Tasks posted to the main thread run only when a test calls idle, idleFor or runOneTask on
     * this shadow.
     */
    private final ShadowLooper looper = shadowOf(Looper.getMainLooper());

    @Before
    public void newProcess() {
        // Static fields outlive a single test, so both are cleared here; otherwise the manager or
        // ad from an earlier test would leak into the next one.
        AppOpenManager.instance = null;
        AppOpenManager.appOpenAd = null;
    }

    /** The splash's part of the launch; its remote-config answer has loaded the interstitial when this returns. */
    private Intent splashToMain() throws Exception {
        Activity splash = StartExample.launch();
        StartExample.answerPermissions(splash, true);
        // Five seconds of looper time run the splash's posted and delayed work, by the end of
        // which it has started the next activity.
        looper.idleFor(Duration.ofSeconds(5));
        // This only takes the recorded intent; nothing is started until the caller passes it to
        // StartExample.start.
        return shadowOf(splash).getNextStartedActivity();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void mainScreenFillsAFacebookNativeAdIntoItsViews() throws Exception {
        Intent toMain = splashToMain();
        // The ad is queued after the splash has run but before the main screen exists, so it is
        // what that screen's native request receives.
        NativeAdBase.queueTestAd("Photo Editor", "Edit your photos", "Install Now");
        Mainactivity main = (Mainactivity) StartExample.start(toMain);
        assertEquals(1, main.nativeAdContainer.getChildCount());
        View ad = main.nativeAdContainer.getChildAt(0);
        assertEquals("Photo Editor", text(ad, R.id.native_ad_title));
        assertEquals("Edit your photos", text(ad, R.id.native_ad_body));
        assertEquals("Install Now", text(ad, R.id.native_ad_call_to_action));
        assertEquals(View.VISIBLE, ad.findViewById(R.id.native_ad_call_to_action).getVisibility());
        // With the first network filled, the spacer text is hidden and the second placeholder is
        // left empty.
        assertEquals(View.GONE, main.spaceText.getVisibility());
        assertEquals(0, main.adPlaceholder.getChildCount());
    }

    @Test
    public void mainScreenFallsBackToAGoogleNativeAdWhenFacebookFails() throws Exception {
        Intent toMain = splashToMain();
        // Only an AdLoader ad is queued, so the main screen has to take the fallback path into
        // adPlaceholder.
        AdLoader.queueTestAd("Music Player", "Play all your songs", "Open");
        Mainactivity main = (Mainactivity) StartExample.start(toMain);
        assertEquals(0, main.nativeAdContainer.getChildCount());
        UnifiedNativeAdView ad = (UnifiedNativeAdView) main.adPlaceholder.getChildAt(0);
        assertEquals("Music Player", ((TextView) ad.getHeadlineView()).getText().toString());
        assertEquals("Play all your songs", ((TextView) ad.getBodyView()).getText().toString());
        assertEquals("Open", ((TextView) ad.getCallToActionView()).getText().toString());
        // The queued ad was given no icon, so the icon view is hidden rather than left empty.
        assertEquals(View.GONE, ad.getIconView().getVisibility());
        assertTrue(main.adPlaceholder.isShown());
    }

    @Test
    public void interstitialShowsALoadedAdAndLoadsAnotherWhenClosed() {
        // Queued before init, so init's interstitial load takes this ad; the second one queued
        // below waits for the reload.
        AdLoader.queueTestAd("Interstitial", null, null);
        AdManager.init(RuntimeEnvironment.getApplication());
        looper.idle();
        // The flag is reset so that the assertion below can only pass through this show call.
        AdState.adShown = false;
        AdLoader.queueTestAd("Next interstitial", null, null);
        AdManager.show();
        // Running one posted task is enough for show to display the loaded ad and set the flag.
        looper.runOneTask();
        assertTrue(AdState.adShown);

        // The close loaded the next one, which shows in turn.
        looper.idle();
        AdState.adShown = false;
        AdManager.show();
        looper.runOneTask();
        assertTrue(AdState.adShown);
    }

    @Test
    public void appOpenManagerIsMadeOnceAndItsNoFillLeavesTheAppUsable() throws Exception {
        Mainactivity main = (Mainactivity) StartExample.start(splashToMain());
        AppOpenManager manager = AppOpenManager.instance;
        assertSame(main, manager.currentActivity);

        // The process comes to the foreground (lifecycle-process starts from a content provider, which Robolectric
        // creates only when asked for, so the test plays that part): an app-open ad is asked for and not filled.
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        // Stopping first makes the next ON_START a real state change; without it the registry
        // would not dispatch ON_START again.
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        // The callback object is replaced on each load request, so comparing identities tells
        // whether a new request was made.
        Object before = manager.loadCallback;
        process.handleLifecycleEvent(Lifecycle.Event.ON_START);
        Object request = manager.loadCallback;
        assertNotNull(request);
        assertNotSame(before, request);
        looper.idle();
        // No app-open ad was queued, so the request ends unfilled and the static ad stays null.
        assertNull(AppOpenManager.appOpenAd);

        // The next return asks again; the screen stays usable.
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        process.handleLifecycleEvent(Lifecycle.Event.ON_START);
        assertNotSame(request, manager.loadCallback);
        looper.idle();
        assertFalse(main.isFinishing());
        // Shows that the more-apps button still starts its activity after two unfilled app-open
        // loads.
        main.findViewById(R.id.btn_moreapp).performClick();
        looper.idleFor(Duration.ofSeconds(1));
        assertEquals(MoreAppListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // A new main screen, as the exit screen's cancel starts one, keeps the one manager.
        StartExample.start(new Intent(main, Mainactivity.class));
        // Creating a second main screen must reuse the static instance, not replace it.
        assertSame(manager, AppOpenManager.instance);
    }
}
