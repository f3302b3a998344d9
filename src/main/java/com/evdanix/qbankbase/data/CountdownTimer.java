/*
 * Keeps the shared paper's used time ticking once per second and reports it formatted through
 * TimeCallback, or calls FinishCallback when a timed paper runs out. setStatus() stores mode and
 * state, fetches the paper from PaperDataManager, and starts or stops the single interval; each
 * tick writes the new count back into the paper with setUsedTime() before notifyTime() formats it.
 */
package com.evdanix.qbankbase.data;

import com.evdanix.qbankbase.bean.Paper;
import com.evdanix.qbankbase.bean.TitleGroup;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class CountdownTimer {

    private static CountdownTimer instance;

    private int mode;
    private int state;

    private Paper<TitleGroup> paper;

    private Disposable timerDisposable;

    private FinishCallback finishCallback;
    private TimeCallback timeCallback;

    private CountdownTimer() {

    }

    public static CountdownTimer getInstance() {
        if (instance == null) {
            instance = new CountdownTimer();
        }
        return instance;
    }

    public interface FinishCallback {
        void onFinish();
    }

    public interface TimeCallback {
        void onTime(String strTime);
    }

    public void setFinishListener(FinishCallback callback) {
        finishCallback = callback;
    }

    public void setTimeListener(TimeCallback callback) {
        timeCallback = callback;
    }

    /**
     * State 0 or 2 with mode 1, 2 or 3 starts counting unless a timer is already live; any other
     * state stops it; other modes leave it as is. With no paper nothing changes.
     */
    public void setStatus(int mode, int state) {
        this.mode = mode;
        this.state = state;
        paper = PaperDataManager.getInstance().getPaper();

        if (paper != null) {
            if (this.state == 0
                    || this.state == 2) {

                if (this.mode == 2
                        || this.mode == 1
                        || this.mode == 3) {
                    if (timerDisposable == null || timerDisposable.isDisposed()) {
                        startCountdown();
                    }

                }
            } else {
                stop();
            }
        }
    }

    public void stop() {
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
    }

    /**
     * Emits usedTime, usedTime + 1 and so on with no initial delay, so a resumed paper continues
     * from its saved seconds and the first callback fires immediately.
     */
    private void startCountdown() {
        // 从已用时间开始每秒累加
        timerDisposable = Observable
                .intervalRange(paper.getUsedTime(), Integer.MAX_VALUE, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(@NonNull Long value) throws Exception {
                        paper.setUsedTime(value);
                        notifyTime();
                    }
                });
    }

    private void notifyTime() {
        long time = paper.getUsedTime();
        // 模式3：显示剩余时间，用完即结束
        if (mode == 3) {
            // Remaining seconds from a limit in minutes, e.g. a 90 minute paper with 5390 s used
            // shows 00:00:10; at 5400 s it shows 00:00:00 and finishes.
            long expired = paper.getTime() * 60 - time;
            if (timeCallback != null) {
                timeCallback.onTime(TimeFormatter.formatTime(expired));
            }

            if (expired <= 0) {
                // Disposing from inside the tick ends the stream, so finish is reported once.
                timerDisposable.dispose();
                if (finishCallback != null) {
                    finishCallback.onFinish();
                }
            }
        } else {
            // 模式1、2：显示已用时间
            if (mode == 2
                    || mode == 1) {
                if (timeCallback != null) {
                    timeCallback.onTime(TimeFormatter.formatTime(time));
                }
            }
        }
    }
}
