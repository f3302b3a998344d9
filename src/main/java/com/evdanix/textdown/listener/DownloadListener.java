/*
 * Callbacks a page attaches to a task; start, next, progress and complete must be implemented,
 * while error and pause do nothing unless overridden.
 */
package com.evdanix.textdown.listener;

/**
 * 下载任务的进度回调，在主线程回调
 */
public abstract class DownloadListener {

    public abstract void onStart();

    public abstract void onNext(Object o);

    public void onError(Throwable throwable) {
    }

    public abstract void onComplete();

    public abstract void onProgress(long currentSize, long totalSize);

    public void onPause() {
    }
}
