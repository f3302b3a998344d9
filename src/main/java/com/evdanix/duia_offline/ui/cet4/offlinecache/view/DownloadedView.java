/*
 * Callback through which the downloaded-tab presenter delivers its grouped summary rows, once per
 * load.
 */
package com.evdanix.duia_offline.ui.cet4.offlinecache.view;

import com.evdanix.duia_offline.ui.cet4.offlinecache.other.CacheDownBean;

import java.util.List;

/**
 * “已下载”页
 */
public interface DownloadedView {
    void showCacheList(List<CacheDownBean> cacheBeans);
}
