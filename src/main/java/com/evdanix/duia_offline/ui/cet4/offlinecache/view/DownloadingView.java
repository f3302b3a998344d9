/*
 * Receives the full list of unfinished record-course rows every time DownloadingPresenter loads.
 */
package com.evdanix.duia_offline.ui.cet4.offlinecache.view;

import com.evdanix.duia_offline.ui.cet4.offlinecache.other.ClassDowningBean;

import java.util.List;

/**
 * 录播课下载中页
 */
public interface DownloadingView {
    void showDownloadingList(List<ClassDowningBean> downloadingList);
}
