// Stand-in for React Native's WritableMap: a plain Java map, readable back with Map's own methods.
package com.facebook.react.bridge;

import java.util.Map;

public interface WritableMap extends Map<String, Object> {
  default void putString(String key, String value) {
    put(key, value);
  }

  default void putInt(String key, int value) {
    put(key, value);
  }

  default void putDouble(String key, double value) {
    put(key, value);
  }

  default void putBoolean(String key, boolean value) {
    put(key, value);
  }

  default void putMap(String key, WritableMap value) {
    put(key, value);
  }

  default void putArray(String key, WritableArray value) {
    put(key, value);
  }
}
