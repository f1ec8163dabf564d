// Stand-in for React Native's WritableArray: a plain Java list, readable back with List's own methods.
package com.facebook.react.bridge;

import java.util.List;

public interface WritableArray extends List<Object> {
  default void pushString(String value) {
    add(value);
  }

  default void pushInt(int value) {
    add(value);
  }

  default void pushMap(WritableMap value) {
    add(value);
  }
}
