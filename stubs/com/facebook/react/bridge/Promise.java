// Stand-in for React Native's Promise: the forms the modules call.
package com.facebook.react.bridge;

public interface Promise {
  void resolve(Object value);

  void reject(String message);

  void reject(String code, String message);

  void reject(String code, Throwable throwable);

  void reject(Throwable throwable);

  void reject(String code, String message, Throwable throwable);
}
