package com.drabetro.inventory;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.JavaScriptSide;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactContext;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** Starts the app in Robolectric as the launcher does, then plays the JS side for a test. */
public final class AppHost {
  private static final long TIMEOUT_MILLIS = 5000;
  public final ActivityController<MainActivity> activity;
  public final ReactContext context;
  public final JavaScriptSide js;

  private AppHost(ActivityController<MainActivity> activity) {
    this.activity = activity;
    idle();
    context = ((ReactApplication) activity.get().getApplication()).getReactNativeHost()
        .getReactInstanceManager().getCurrentReactContext();
    js = context.getJavaScriptSide();
  }

  public static AppHost start() {
    return start(new Intent(Intent.ACTION_MAIN));
  }

  public static AppHost start(Intent intent) {
    return new AppHost(Robolectric.buildActivity(MainActivity.class, intent).setup());
  }

  public static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Calls a module method as the JS app does and waits for its promise, running the main looper meanwhile. */
  public PromiseImpl call(String module, String method, Object... args) throws InterruptedException {
    PromiseImpl promise = js.call(module, method, args);
    long end = System.currentTimeMillis() + TIMEOUT_MILLIS;
    while (promise != null && !promise.isSettled() && System.currentTimeMillis() < end) {
      idle();
      Thread.sleep(10);
    }
    idle();
    return promise;
  }

  /** Waits, running the main looper, until count events of that name have come; returns their data. */
  public List<Object> events(String name, int count) throws InterruptedException {
    long end = System.currentTimeMillis() + TIMEOUT_MILLIS;
    while (js.events(name).size() < count && System.currentTimeMillis() < end) {
      idle();
      Thread.sleep(10);
    }
    return js.events(name);
  }
}
