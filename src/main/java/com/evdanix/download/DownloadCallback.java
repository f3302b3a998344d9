/*
 * Listener that DownloadManager calls whenever any download task changes.
 */
package com.evdanix.download;

/**
 * 下载列表有变化
 */
public interface DownloadCallback {
    void onChanged();
}
