// Stand-in for React Native's ReactActivityDelegate: starts the React instance for its activity.
package com.facebook.react;

import android.app.Activity;

public class ReactActivityDelegate {
  private final Activity activity;
  private final String mainComponentName;

  public ReactActivityDelegate(Activity activity, String mainComponentName) {
    this.activity = activity;
    this.mainComponentName = mainComponentName;
  }

  public String getMainComponentName() {
    return mainComponentName;
  }

  protected ReactInstanceManager getReactInstanceManager() {
    return ((ReactApplication) activity.getApplication()).getReactNativeHost().getReactInstanceManager();
  }

  /**
   * Unlike React Native's delegate, this stub creates no root view, and the main component name is
   * never used.
   */
  protected void onCreate() {
    getReactInstanceManager().createReactContextInBackground();
  }

  protected void onResume() {
    getReactInstanceManager().onHostResume(activity);
  }

  protected void onPause() {
    getReactInstanceManager().onHostPause();
  }
}
