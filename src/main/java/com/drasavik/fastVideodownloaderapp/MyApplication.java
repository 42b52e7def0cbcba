/*
 * Application entry point that publishes itself through three static fields, initializes the
 * LitePal database, configures the shared Logger, records screen size and heap limit, and wires
 * the download module's providers. All of this happens in onCreate, so the statics are null until
 * the framework has created the application.
 */
package com.drasavik.fastVideodownloaderapp;

import android.content.Context;

import androidx.multidex.MultiDexApplication;

import common.Logger;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import org.litepal.LitePal;

import task.DownloadTask;
import task.TaskFactory;
import task.TaskListFactory;
import task.TaskManagerFactory;
import task.TaskQueueFactory;
import task.TaskStateFactory;
import task.TaskStoreFactory;

public class MyApplication extends MultiDexApplication {
    public int screenWidth;
    public int screenHeight;
    public static MyApplication instance;
    public static MyApplication sharedInstance;
    public static MyApplication application;
    public Object data;
    public int status;
    public long maxMemory;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sharedInstance = this;
        instance = this;
        application = this;
        LitePal.initialize(this);
        Logger.tag = "VideoDownloader";
        Logger.debug = false;

        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        maxMemory = Runtime.getRuntime().maxMemory();
        // Bytes are shifted down by 20 bits to whole megabytes, e.g. 268435456 bytes logs as
        // 256MB.
        Logger.log("最大申请内存:" + Long.toString(maxMemory / (1L << 20)) + "MB");

        // Sets up the scoped providers of the download module.
        DownloadTask module = new DownloadTask(this);
        // DoubleCheck wraps each factory so its value is built lazily once and then cached.
        DoubleCheck.provider(new TaskFactory(module));
        Provider storeProvider = DoubleCheck.provider(new TaskStoreFactory(module));
        // The manager factory receives storeProvider so it uses the same cached store instance.
        DoubleCheck.provider(new TaskManagerFactory(module, storeProvider));
        DoubleCheck.provider(new TaskStateFactory(module));
        DoubleCheck.provider(new TaskListFactory(module));
        DoubleCheck.provider(new TaskQueueFactory(module));
    }



}
