/*
 * Estimates server time by pairing one server timestamp with the device's elapsed-realtime clock.
 * syncServerTime fetches the timestamp on an IO thread and stores the offset on the main thread.
 * getServerTime adds the current elapsed time to that offset, and it starts another fetch while no
 * sync has succeeded. Until an offset exists, the device wall clock is returned, and fetch
 * failures are ignored.
 */
package com.evdanix.qbankbase.data;

import android.os.SystemClock;

import com.evdanix.qbankbase.bean.QbankTimestamp;
import com.evdanix.qbankbase.network.RetrofitClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ServerTimeSync {
    private static boolean synced = false;
    private static long timeOffset = 0;
    public static ServerTimeSync instance;

    /**
     * Creates the instance on the first call and starts a fetch at that moment.
     */
    public static ServerTimeSync getInstance() {
        if (instance == null) {
            synchronized (ServerTimeSync.class) {
                instance = new ServerTimeSync();
                instance.syncServerTime();
            }
        }
        return instance;
    }

    public static void syncServerTime() {
        RetrofitClient.getApiService()
                .getTimestamp()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<QbankTimestamp>() {
                    @Override
                    public void accept(@NonNull QbankTimestamp stamp) throws Exception {
                        if (stamp != null && stamp.getState() == 0 && stamp.getResInfo() != null) {
                            long serverTimestamp = stamp.getResInfo().getTimestamp();
                            // elapsedRealtime counts from boot and does not jump when the user
                            // changes the clock. Example: server time 1,000,000 ms at elapsed 200
                            // gives offset 999,800, so at elapsed 700 the result is 1,000,500.
                            // Time spent in transit is not subtracted.
                            long postTime = SystemClock.elapsedRealtime();
                            synced = true;
                            timeOffset = serverTimestamp - postTime;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {

                    }
                });
    }

    public static long getServerTime() {
        if (!synced) {
            syncServerTime();
        }
        // A zero offset is treated as not yet synced.
        if (timeOffset == 0) {
            return System.currentTimeMillis();
        } else {
            long currentTime = SystemClock.elapsedRealtime();
            return timeOffset + currentTime;
        }
    }
}
