/*
 * getCurrentTime adds a stored offset to the device clock. Its first call starts one request for
 * the server timestamp, and a positive reply sets the offset.
 */
package com.evdanix.tool_core.helper;

import com.evdanix.tool_core.api.ReuseCoreApi;
import com.evdanix.tool_core.entity.TimestampEntity;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;

/**
 * Server time. The first call asks the server for its timestamp; until it answers, and if it
 * never does, the device clock is used.
 */
public class TimeHelper {
    private static volatile long offset;   // 服务器时间减本机时间
    /**
     * Read and set only inside the synchronized syncOnce, so only one request is ever started, and
     * a failed one is not retried.
     */
    private static boolean syncStarted;

    /**
     * 当前的服务器时间（毫秒）
     */
    public static long getCurrentTime() {
        syncOnce();
        return System.currentTimeMillis() + offset;
    }

    private static synchronized void syncOnce() {
        if (syncStarted) {
            return;
        }
        syncStarted = true;
        ReuseCoreApi.getSystemTime(new MVPModelCallbacks<TimestampEntity>() {
            @Override
            public void onSuccess(TimestampEntity entity) {
                if (entity != null && entity.getTimestamp() > 0) {
                    // Example: a server time of 1,000,500 ms and a device time of 1,000,000 ms
                    // give an offset of 500, so later calls run 500 ms ahead of the device clock.
                    offset = entity.getTimestamp() - System.currentTimeMillis();
                }
            }

            @Override
            public void onException(BaseModel model) {
            }

            @Override
            public void onError(Throwable throwable) {
            }
        });
    }
}
