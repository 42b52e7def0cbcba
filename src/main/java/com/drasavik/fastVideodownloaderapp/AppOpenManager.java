/*
 * Loads a Google Mobile Ads app-open ad and shows it when the app's process returns to the
 * foreground. The constructor registers for activity callbacks, which keep currentActivity on the
 * latest started or resumed activity, and for process lifecycle events, which arrive through the
 * generated lifecycle adapter. On ON_START a cached ad in the static appOpenAd is shown only when
 * AdState.adEnabled is false, and then loadAd requests a replacement that the load callback
 * stores. ON_PAUSE copies AdState.adShown into AdState.adEnabled, which decides whether the next
 * ON_START shows an ad.
 */
package com.drasavik.fastVideodownloaderapp;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import util.NetworkUtils;

import java.util.Date;

import app.rating.AdState;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    /**
     * Static so the cached ad is shared across instances; null means no ad is loaded and loadAd
     * may request one.
     */
    public static AppOpenAd appOpenAd = null;
    public static boolean isShowingAd = false;
    public static AppOpenManager instance;

    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    public Activity currentActivity;

    public final MyApplication application;

    public AppOpenManager(MyApplication application) {
        Log.e("llll____Final", "111...AppOpenManager: ");
        instance = this;
        this.application = application;
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Requests an ad only while appOpenAd is null; the result arrives asynchronously in
     * AdLoadCallback, which stores it.
     */
    public void loadAd() {
        Log.e("llll.....", "........appOpenAd ::: " + appOpenAd);
        if (appOpenAd == null) {
            // Gọi lại khi AppOpenAd được tải.
            loadCallback =
                    new AdLoadCallback();
            AdRequest request = new AdRequest.Builder().build();

            // 1 = portrait orientation
            AppOpenAd.load(application, NetworkUtils.googleAppOpenId, request, 1, loadCallback);
        }
    }

    /**
     * Trình quản lý hiển thị quảng cáo khi mở ứng dụng .
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        Log.e("llll.....", "...onStart......::: " + isShowingAd);

        Log.e("llll.....", "...onStart......appOpenAd ::: " + appOpenAd);

        if (!isShowingAd && appOpenAd != null) {
            Log.e("llll=======AppOpen", "Will show ad.");
            // AdState.adEnabled was copied from AdState.adShown at the last ON_PAUSE, and the ad
            // is shown only when that flag is false.
            if (!AdState.adEnabled) {

                appOpenAd.show(currentActivity, new FullScreenContentCallback() {
                });
                // Clearing the cache keeps the same ad from being shown twice and lets the loadAd
                // call below fetch a fresh one.
                appOpenAd = null;
            }

            Log.e("llll..App_onstart", "onStart");
        }

        Log.e("llll=======AppOpen", "Can not show ad.");
        // Runs on every ON_START; when showing was skipped the ad is still cached, so loadAd
        // requests nothing.
        loadAd();
        Log.e("llll...App_onstart", "onStart");

    }

    public class AdLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
        @Override
        public void onAppOpenAdLoaded(AppOpenAd ad) {
            Log.e("llll............", "onAppOpenAdLoaded: ");

            // The stored ad is the one the next ON_START shows.
            appOpenAd = ad;
            long loadTime = (new Date()).getTime();
        }

        @Override
        public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {
            // appOpenAd stays null, so the next ON_START's loadAd tries again.
            Log.e("llll____", "loadAdError :::: " + loadAdError.getMessage());
        }
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Updated on both start and resume so the ad is shown over the activity the user is on.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        currentActivity = null;
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        Log.e("llll...App_onstart", "onPause...ads_load ::: " + AdState.adShown);
        AdState.adEnabled = AdState.adShown;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        Log.e("llll...App_onstart", "onResume");
    }
}
