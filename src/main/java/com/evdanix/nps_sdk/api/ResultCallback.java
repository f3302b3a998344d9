/*
 * Generic single-method callback that delivers one result of type T.
 */
package com.evdanix.nps_sdk.api;

/**
 * 结果回调
 */
public interface ResultCallback<T> {
  void onResult(T result);
}
