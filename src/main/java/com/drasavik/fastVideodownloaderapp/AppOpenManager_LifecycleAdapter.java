/*
 * Routes process lifecycle events to AppOpenManager's handlers: ON_START, ON_RESUME and ON_PAUSE
 * each call the matching method, and any other event does nothing.
 */
package com.drasavik.fastVideodownloaderapp;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * Generated GeneratedAdapter for com.drasavik.fastVideodownloaderapp.AppOpenManager
 */
public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {
  public final AppOpenManager appOpenManager;

  public AppOpenManager_LifecycleAdapter(AppOpenManager appOpenManager) {
    this.appOpenManager = appOpenManager;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    // None of the handlers is bound to ON_ANY, so the catch-all pass has nothing to call.
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_PAUSE) {
      // When a logger is supplied it approves each method once per dispatch, so a handler is not
      // called twice for the same event.
      if (!hasLogger || logger.approveCall("onPause", 1)) {
        appOpenManager.onPause();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_RESUME) {
      if (!hasLogger || logger.approveCall("onResume", 1)) {
        appOpenManager.onResume();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_START) {
      if (!hasLogger || logger.approveCall("onStart", 1)) {
        appOpenManager.onStart();
      }
      return;
    }
  }
}
