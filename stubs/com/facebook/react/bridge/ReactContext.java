// Stand-in for React Native's ReactContext: a ContextWrapper that knows the current activity,
// fans activity results out to its listeners, and hands every emitted event to the JS side.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReactContext extends ContextWrapper {
  private final List<ActivityEventListener> activityEventListeners = new CopyOnWriteArrayList<>();
  private final JavaScriptSide javaScriptSide = new JavaScriptSide();
  private final RCTDeviceEventEmitter deviceEventEmitter = javaScriptSide::receive;
  private volatile boolean active;
  private volatile Activity currentActivity;

  public ReactContext(Context base) {
    super(base);
  }

  /** Called by the instance manager once the native modules exist. */
  public void initializeWithInstance(List<NativeModule> nativeModules) {
    javaScriptSide.register(nativeModules);
    active = true;
  }

  public boolean hasActiveCatalystInstance() {
    return active;
  }

  public JavaScriptSide getJavaScriptSide() {
    return javaScriptSide;
  }

  /**
   * Only RCTDeviceEventEmitter works here: any other interface makes cast throw
   * ClassCastException, whereas React Native hands out a proxy for each JavaScriptModule.
   */
  public <T> T getJSModule(Class<T> jsInterface) {
    return jsInterface.cast(deviceEventEmitter);
  }

  public Activity getCurrentActivity() {
    return currentActivity;
  }

  public boolean startActivityForResult(Intent intent, int code, Bundle bundle) {
    Activity activity = getCurrentActivity();
    if (activity == null) return false;
    activity.startActivityForResult(intent, code, bundle);
    return true;
  }

  public void addActivityEventListener(ActivityEventListener listener) {
    activityEventListeners.add(listener);
  }

  public void onHostResume(Activity activity) {
    currentActivity = activity;
  }

  /**
   * Empty here; React Native notifies its lifecycle listeners on pause.
   */
  public void onHostPause() {
  }

  public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    for (ActivityEventListener listener : activityEventListeners) {
      listener.onActivityResult(activity, requestCode, resultCode, data);
    }
  }
}
