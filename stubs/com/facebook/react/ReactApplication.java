// Stand-in for React Native's ReactApplication (the runtime is native code that can't load on a JVM).
package com.facebook.react;

public interface ReactApplication {
  ReactNativeHost getReactNativeHost();
}
