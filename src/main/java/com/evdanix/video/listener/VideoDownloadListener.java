/*
 * Success gives only the video id; failure gives the whole download record.
 */
package com.evdanix.video.listener;

import com.evdanix.video.download.DownloadInfo;

/**
 * 视频缓存完成或失败时的通知
 */
public interface VideoDownloadListener {
    void onDownloadSuccess(String videoId);

    void onDownloadFailure(DownloadInfo downloadInfo);
}
