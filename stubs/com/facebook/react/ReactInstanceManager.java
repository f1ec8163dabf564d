// Stand-in for React Native's ReactInstanceManager: creates the React context and every package's
// native modules on the main looper, after the activity has started, as on a device; then tells
// each ReactInstanceEventListener. Activity lifecycle and results are handed on to the context.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;

import java.util.ArrayList;
import java.util.List;

public class ReactInstanceManager {
  private final Application application;
  private final List<ReactPackage> packages;
  private final List<ReactInstanceEventListener> listeners = new ArrayList<>();
  private ReactApplicationContext currentContext;
  private boolean creating;
  private Activity hostActivity;

  ReactInstanceManager(Application application, List<ReactPackage> packages) {
    this.application = application;
    this.packages = packages;
  }

  public void addReactInstanceEventListener(ReactInstanceEventListener listener) {
    listeners.add(listener);
  }

  public void removeReactInstanceEventListener(ReactInstanceEventListener listener) {
    listeners.remove(listener);
  }

  public ReactContext getCurrentReactContext() {
    return currentContext;
  }

  public void createReactContextInBackground() {
    // A repeated call just returns here; React Native's manager fails an assertion if creation has
    // already started.
    if (creating || currentContext != null) return;
    creating = true;
    new Handler(Looper.getMainLooper()).post(this::setupReactContext);
  }

  private void setupReactContext() {
    // No JavaScript bundle or bridge is loaded here; the context holds only the packages' native
    // modules.
    ReactApplicationContext context = new ReactApplicationContext(application);
    List<NativeModule> modules = new ArrayList<>();
    for (ReactPackage reactPackage : packages) {
      modules.addAll(reactPackage.createNativeModules(context));
    }
    context.initializeWithInstance(modules);
    if (hostActivity != null) context.onHostResume(hostActivity);
    currentContext = context;
    for (ReactInstanceEventListener listener : new ArrayList<>(listeners)) {
      listener.onReactContextInitialized(context);
    }
  }

  public void onHostResume(Activity activity) {
    hostActivity = activity;
    if (currentContext != null) currentContext.onHostResume(activity);
  }

  public void onHostPause() {
    if (currentContext != null) currentContext.onHostPause();
  }

  public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    if (currentContext != null) currentContext.onActivityResult(activity, requestCode, resultCode, data);
  }
}
