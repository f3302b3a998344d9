/*
 * Runs an Android CountDownTimer and, when it ends, passes the stored task type to the listener,
 * so one listener can tell several timers apart.
 */
package com.evdanix.living_sdk.living.util;

import android.os.CountDownTimer;

/**
 * 倒计时，结束时以创建时给的类型回调 itsTimeToDo。
 */
public class TimeCount extends CountDownTimer {
    private onTimeListener listener;
    private int taskType;

    public TimeCount(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    /**
     * Call this before the timer ends; without a listener, onFinish does nothing. Starting the
     * timer is left to the caller.
     */
    public void setOnTimeFinish(onTimeListener listener, int taskType) {
        this.listener = listener;
        this.taskType = taskType;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        if (listener != null) {
            listener.itsTimeToDo(taskType);
        }
    }

    public interface onTimeListener {
        void itsTimeToDo(int taskType);
    }
}
