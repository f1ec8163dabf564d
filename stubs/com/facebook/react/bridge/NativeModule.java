// Stand-in for React Native's NativeModule.
package com.facebook.react.bridge;

public interface NativeModule {
  String getName();

  /** Called when the React context that holds the module is destroyed. */
  default void invalidate() {
  }
}
