// Stand-in for React Native's PromiseImpl: the host's promise. It settles once (later calls are
// ignored, as on a device) and hands the value, or the error code and message, to the JS side.
package com.facebook.react.bridge;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class PromiseImpl implements Promise {
  private static final String E_UNSPECIFIED = "EUNSPECIFIED";
  private final CountDownLatch settled = new CountDownLatch(1);
  private Object value;
  private String code;
  private String message;
  private boolean rejected;

  @Override
  public void resolve(Object value) {
    settle(value, false, null, null);
  }

  @Override
  public void reject(String message) {
    settle(null, true, E_UNSPECIFIED, message);
  }

  @Override
  public void reject(String code, String message) {
    settle(null, true, code, message);
  }

  @Override
  public void reject(String code, Throwable throwable) {
    settle(null, true, code, throwable.getMessage());
  }

  @Override
  public void reject(Throwable throwable) {
    settle(null, true, E_UNSPECIFIED, throwable.getMessage());
  }

  @Override
  public void reject(String code, String message, Throwable throwable) {
    settle(null, true, code, message);
  }

  private synchronized void settle(Object value, boolean rejected, String code, String message) {
    if (settled.getCount() == 0) return;
    this.value = value;
    this.rejected = rejected;
    this.code = code;
    this.message = message;
    settled.countDown();
  }

  /** Waits for the promise to settle; false when it has not within the time. */
  public boolean await(long timeoutMillis) throws InterruptedException {
    return settled.await(timeoutMillis, TimeUnit.MILLISECONDS);
  }

  public boolean isSettled() {
    return settled.getCount() == 0;
  }

  public synchronized boolean isRejected() {
    return rejected;
  }

  public synchronized Object getValue() {
    return value;
  }

  public synchronized String getCode() {
    return code;
  }

  public synchronized String getMessage() {
    return message;
  }

  @Override
  public synchronized String toString() {
    if (!isSettled()) return "pending";
    return isRejected() ? "rejected " + code + ": " + message : "resolved " + value;
  }
}
