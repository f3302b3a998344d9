/*
 * Owns the process-wide DownloadManager in static fields and starts this service alongside it, so
 * that the service's onDestroy can save task states through syncStates.
 */
package com.evdanix.video.download;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.lidroid.xutils.exception.DbException;
import com.tencent.mars.xlog.Log;

/**
 * 缓存服务：持有全应用唯一的 DownloadManager，服务结束时保存各任务的状态
 */
public class DownloadService extends Service {

    private static DownloadManager downloadManager;
    private static Context managerContext;

    public static synchronized DownloadManager getDownloadManager(Context appContext) {
        Context context = appContext.getApplicationContext();
        // A different application context replaces the manager and starts the service again; the
        // same context reuses the existing manager.
        if (downloadManager == null || managerContext != context) {
            downloadManager = new DownloadManager(context);
            managerContext = context;
            context.startService(new Intent(context, DownloadService.class));
        }
        return downloadManager;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started, not bound; binding is not supported.
        return null;
    }

    @Override
    public void onDestroy() {
        if (downloadManager != null) {
            try {
                // Runs before super.onDestroy; a database failure is only logged.
                downloadManager.syncStates();
            } catch (DbException e) {
                Log.e("DownloadService", "onDestroy " + e);
            }
        }
        super.onDestroy();
    }
}
