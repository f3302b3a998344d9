/*
 * Adapts an RxJava subscriber to FileDownloadCallback, forwarding start, each item, errors and
 * completion.
 */
package com.evdanix.video.download.rx;

import io.reactivex.subscribers.DisposableSubscriber;

/**
 * 把下载流的事件转给 FileDownloadCallback
 */
public class DownloadSubscriber<T> extends DisposableSubscriber<T> {

    private final FileDownloadCallback<T> callback;

    public DownloadSubscriber(FileDownloadCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    protected void onStart() {
        callback.onStart();
        // The callback runs first; super.onStart then requests an unbounded number of items from
        // upstream.
        super.onStart();
    }

    @Override
    public void onNext(T t) {
        // Called for every emitted item, so a stream with several items reports success more than
        // once.
        callback.onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        callback.onError(e);
    }

    @Override
    public void onComplete() {
        callback.onFinish();
    }
}
