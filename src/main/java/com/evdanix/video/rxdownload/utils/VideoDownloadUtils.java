/*
 * Reads the download manager's task list and turns each task into a DownloadInfoBean with its
 * name, progress, length and a three-value state code for the host app.
 */
package com.evdanix.video.rxdownload.utils;

import com.evdanix.tool_core.helper.AppContext;
import com.evdanix.video.bean.DownloadInfoBean;
import com.evdanix.video.download.DownloadInfo;
import com.evdanix.video.download.DownloadService;
import com.lidroid.xutils.http.HttpHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频缓存任务的查询（给宿主用）
 */
public class VideoDownloadUtils {

    /**
     * 未完成的视频缓存任务；skuId 为 0 时取全部
     */
    public static List<DownloadInfoBean> queryAllDowninginfo(int skuId) {
        List<DownloadInfoBean> beans = new ArrayList<>();
        for (DownloadInfo info : DownloadService.getDownloadManager(AppContext.getContext()).getDownloadList()) {
            // A skuId of 0 skips this filter, so every task is returned.
            if (skuId != 0 && info.getSkuId() != skuId) {
                continue;
            }
            HttpHandler.State state = info.getState();
            // Codes are 1 for started or loading, 0 for waiting or not yet given a state, and 2
            // for any other state.
            int stateInte;
            if (state == HttpHandler.State.STARTED || state == HttpHandler.State.LOADING) {
                stateInte = 1;
            } else if (state == HttpHandler.State.WAITING || state == null) {
                stateInte = 0;
            } else {
                stateInte = 2;
            }
            beans.add(new DownloadInfoBean(info.getFileName(), info.getProgress(), info.getFileLength(), stateInte));
        }
        return beans;
    }
}
