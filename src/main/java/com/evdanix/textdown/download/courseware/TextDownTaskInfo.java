/*
 * Holds the in-memory side of one download in DownloadManager's task map. The key, title, URL and
 * target path are fixed at construction. The sizes, state and listener are updated by the manager
 * as the download runs and are mirrored into DownTaskEntity through saveState.
 */
package com.evdanix.textdown.download.courseware;

import com.evdanix.textdown.listener.DownloadListener;

/**
 * 正在进行（或排队、暂停）的一个下载任务：地址、文件、大小与状态，状态与 DownTaskEntity 相同。
 */
public class TextDownTaskInfo {
    private String taskKey;
    private String title;
    private String url;
    private String filePath;
    private long totalSize;
    private long currentSize;
    /**
     * Written by the worker thread and by callers on other threads; pause and delete change it so
     * the copy loop stops.
     */
    private int state;
    /**
     * Null means nothing is reported; release clears it on every task.
     */
    private DownloadListener listener;

    public TextDownTaskInfo(String taskKey, String title, String url, String filePath) {
        this.taskKey = taskKey;
        this.title = title;
        this.url = url;
        this.filePath = filePath;
    }

    public String getTaskKey() {
        return taskKey;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public long getCurrentSize() {
        return currentSize;
    }

    public void setCurrentSize(long currentSize) {
        this.currentSize = currentSize;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public DownloadListener getListener() {
        return listener;
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }
}
