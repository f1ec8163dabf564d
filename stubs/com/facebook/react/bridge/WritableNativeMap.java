// Stand-in for React Native's WritableNativeMap: insertion order, JSON-like toString.
package com.facebook.react.bridge;

import org.json.JSONObject;

import java.util.LinkedHashMap;

public class WritableNativeMap extends LinkedHashMap<String, Object> implements WritableMap {
  @Override
  public String toString() {
    return new JSONObject(this).toString();
  }
}
