// Stand-in for React Native's DefaultNewArchitectureEntryPoint: the old architecture, as BuildConfig says.
package com.facebook.react.defaults;

public class DefaultNewArchitectureEntryPoint {
  public static final boolean fabricEnabled = false;
}
