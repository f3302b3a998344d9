/*
 * Wraps two RxJava uses. bindClick turns a view's clicks into a throttled stream that calls the
 * listener, and delay starts a one-shot timer whose result is delivered on the main thread.
 * Neither keeps the subscription: bindClick's lasts as long as the view's click listener does, and
 * delay's Disposable reaches the caller only through DisposableCallback.
 */
package com.evdanix.tool_core.helper;

import android.util.Log;
import android.view.View;

import com.evdanix.tool_core.base.BaseContract;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 点击防抖与延时执行
 */
public class ClickHelper {
    private static final String TAG = "ClickHelper";

    /**
     * Hands back the timer's Disposable so the caller can cancel a pending delay.
     */
    public interface DisposableCallback {
        void getDisposable(Disposable disposable);
    }

    /**
     * Binds a click, ignoring further clicks for 500 ms after one is delivered. This replaces any
     * listener the view had; a null listener leaves the view taking clicks that do nothing.
     */
    public static void bindClick(final View view, final BaseContract.ILogger listener) {
        // throttleFirst passes the first click and drops the rest of its window; clicks at 0, 300
        // and 600 ms call the listener at 0 and 600 ms only.
        RxView.clicks(view)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The null check runs on each click, not when binding.
                        if (listener != null) {
                            listener.onClick(view);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An error ends the stream, after which the view's clicks no longer reach
                        // the listener.
                        Log.e(TAG, "click failed", throwable);
                    }
                });
    }

    /**
     * Calls delayCallback on the main thread after the given time. disposableCallback, when not
     * null, receives the Disposable as soon as the timer starts.
     */
    public static void delay(TimeUnit unit, long time, final DisposableCallback disposableCallback,
                             final BaseContract.DelayCallback delayCallback) {
        // timer emits a single 0L after the delay and then completes, so onDelay receives 0.
        Observable.timer(time, unit)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // onSubscribe runs during subscribe, before delay returns, so the caller
                        // holds the Disposable before the timer can fire; disposing it stops
                        // onDelay.
                        if (disposableCallback != null) {
                            disposableCallback.getDisposable(d);
                        }
                    }

                    @Override
                    public void onNext(Long aLong) {
                        if (delayCallback != null) {
                            delayCallback.onDelay(aLong);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "delay failed", e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
