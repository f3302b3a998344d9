/*
 * An RxJava Observer for BaseModel replies. Subclasses implement onSuccess and may override the
 * failure hooks, while subscription and completion are ignored.
 */
package com.evdanix.tool_core.net;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Splits a BaseModel reply: state 0 goes to onSuccess with resInfo, any other state to
 * onException with the whole reply. A failed request goes to onError. Both failure paths only
 * log here; subclasses that override them call super first.
 */
public abstract class BaseObserver<T> implements Observer<BaseModel<T>> {
    private static final String TAG = "BaseObserver";

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(BaseModel<T> model) {
        if (model.getState() == 0) {
            // resInfo is passed as is, so onSuccess can receive null when a success reply has no
            // data.
            onSuccess(model.getResInfo());
        } else {
            onException(model);
        }
    }

    @Override
    public void onError(Throwable e) {
        Log.e(TAG, "request failed: " + e);
    }

    @Override
    public void onComplete() {
    }

    protected abstract void onSuccess(T t);

    /**
     * Receives the raw BaseModel, so state and stateInfo stay available to overrides.
     */
    protected void onException(BaseModel model) {
        Log.e(TAG, "state " + model.getState() + ": " + model.getStateInfo());
    }
}
