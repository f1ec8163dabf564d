// Stand-in for React Native's RNLog: logs to logcat under the ReactNative tag.
package com.facebook.react.util;

import android.util.Log;

public class RNLog {
  public static void l(String message) {
    Log.i("ReactNative", message);
  }
}
