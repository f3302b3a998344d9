/*
 * Observer that passes items and errors to two Consumers. Exceptions thrown by either Consumer are
 * logged rather than rethrown. Without an error Consumer, failures are only logged.
 */
package com.evdanix.ssx.lib_common.rx;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 把结果交给 onNext、把错误交给 onError 的订阅者；两者抛出的异常只记日志，不让应用崩溃。
 */
public class ResultObserver<T> implements Observer<T> {

    private final Consumer<T> onNext;
    private final Consumer<Throwable> onError;

    public ResultObserver(Consumer<T> onNext) {
        this(onNext, null);
    }

    public ResultObserver(Consumer<T> onNext, Consumer<Throwable> onError) {
        this.onNext = onNext;
        this.onError = onError;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    /**
     * Consumer.accept may throw a checked Exception, which is logged here so the stream is not
     * broken.
     */
    @Override
    public void onNext(T t) {
        try {
            onNext.accept(t);
        } catch (Exception e) {
            Log.e("ResultObserver", "onNext", e);
        }
    }

    @Override
    public void onError(Throwable e) {
        // Made with the one-argument constructor, so no handler exists and the error is only
        // logged.
        if (onError == null) {
            Log.e("ResultObserver", "request failed", e);
            return;
        }
        try {
            onError.accept(e);
        } catch (Exception ex) {
            Log.e("ResultObserver", "onError", ex);
        }
    }

    @Override
    public void onComplete() {
    }
}
