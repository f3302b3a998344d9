/*
 * onError takes no argument, so the cause of a failure is not passed on.
 */
package com.evdanix.qbank_transfer;

/**
 * 题库请求的结果：成功时给出数据，失败时 onError。
 */
public interface QbankResultCallback<T> {

    void onSuccess(T data);

    void onError();
}
