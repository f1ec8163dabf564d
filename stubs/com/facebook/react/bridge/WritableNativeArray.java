// Stand-in for React Native's WritableNativeArray: insertion order, JSON-like toString.
package com.facebook.react.bridge;

import org.json.JSONArray;

import java.util.ArrayList;

public class WritableNativeArray extends ArrayList<Object> implements WritableArray {
  @Override
  public String toString() {
    return new JSONArray(this).toString();
  }
}
