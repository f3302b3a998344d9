/*
 * Callback pair for a watch-record transfer: one completion flag, or an exception.
 */
package com.evdanix.videotransfer;

/**
 * 观看记录上传或拉回的结果
 */
public interface TransferCallback {
    void onCompleted(boolean success);

    void onError(Throwable e);
}
