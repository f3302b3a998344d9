/*
 * Wraps the textdown download library by file name. It finds the TextDownBean row for a file name,
 * then asks textdown's DownloadManager to delete that task, or opens the finished file through an
 * intent. The single instance registers once with DownTaskObserverManager and forwards every
 * change to each named DownloadCallback.
 */
package com.evdanix.download;

import android.app.Activity;
import android.content.Intent;

import com.evdanix.downtask.DownTaskObserver;
import com.evdanix.downtask.DownTaskObserverManager;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.download.courseware.TextDownTaskInfo;
import com.evdanix.textdown.manager.DbManager;
import com.evdanix.tool_core.helper.IntentHelper;
import com.evdanix.tool_core.helper.ToastHelper;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 按文件名管理下载的文件：全部开始、全部暂停、删除、打开；任务本身由 textdown 的 DownloadManager 执行。
 */
public class DownloadManager {
    private static DownloadManager instance;
    /**
     * Concurrent map because change notifications may arrive on a download thread while screens
     * add or remove callbacks.
     */
    private final Map<String, DownloadCallback> callbacks = new ConcurrentHashMap<>();

    private DownloadManager() {
        // Registered under this class name for the whole process; the singleton never unregisters
        // it.
        DownTaskObserverManager.getInstance().register(DownloadManager.class.getName(), new DownTaskObserver() {
            @Override
            public void onChanged() {
                for (DownloadCallback callback : callbacks.values()) {
                    callback.onChanged();
                }
            }
        });
    }

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    /**
     * One callback per name; adding again under the same name replaces the earlier one.
     */
    public void addCallback(String name, DownloadCallback callback) {
        callbacks.put(name, callback);
    }

    public void removeCallback(String name) {
        callbacks.remove(name);
    }

    public void startAll() {
        // startAll calls syncTasks before reading getAllTasks, while pauseAll reads the task list
        // as it is.
        com.evdanix.textdown.manager.DownloadManager.syncTasks();
        for (TextDownTaskInfo info : com.evdanix.textdown.manager.DownloadManager.getInstance().getAllTasks()) {
            com.evdanix.textdown.manager.DownloadManager.getInstance().start(info.getTaskKey());
        }
    }

    public void pauseAll() {
        for (TextDownTaskInfo info : com.evdanix.textdown.manager.DownloadManager.getInstance().getAllTasks()) {
            com.evdanix.textdown.manager.DownloadManager.getInstance().pause(info.getTaskKey());
        }
    }

    /**
     * 删除正在下载的文件
     */
    public void deleteDownload(String fileName) {
        // Same as delete; nothing here tells a running download apart from a finished one.
        delete(fileName);
    }

    /**
     * 删除文件名对应的下载（任务、记录与文件）
     */
    public void delete(String fileName) {
        TextDownBean bean = find(fileName);
        if (bean != null) {
            // Does nothing when no row matches the file name.
            com.evdanix.textdown.manager.DownloadManager.getInstance().delete(bean.getTaskKey());
        }
    }

    /**
     * 打开已下载的文件
     */
    public void open(Activity activity, String fileName) {
        TextDownBean bean = find(fileName);
        // Opens only when a row exists, its down state is 1 and the file is still on disk;
        // anything else shows the not-finished toast.
        if (bean == null || bean.getDownState() != 1 || !new File(bean.getFilePath()).exists()) {
            ToastHelper.show("文件还没有下载完成");
            return;
        }
        // The intent comes from IntentHelper, and the viewer receives the file name, the file path
        // and a source of 2.
        Intent intent = IntentHelper.createIntent(61569, null);
        intent.putExtra("fileName", bean.getFileName());
        intent.putExtra("source", 2);
        intent.putExtra("filePath", bean.getFilePath());
        activity.startActivity(intent);
    }

    private TextDownBean find(String fileName) {
        List<TextDownBean> beans = DbManager.getInstance().getDaoSession().getTextDownBeanDao().queryBuilder()
                .where(TextDownBeanDao.Properties.FileName.eq(fileName)).list();
        // Several rows may share a file name; the first row returned wins, and no match gives
        // null.
        return beans.isEmpty() ? null : beans.get(0);
    }
}
