/*
 * Two callbacks from MyCwarePresenter. Each shown screen fills only the one it uses and leaves the
 * other empty.
 */
package com.evdanix.duia_offline.ui.offlinecache.view;

import com.evdanix.textdown.TextDownBean;

import java.util.List;

/**
 * 已下载的课件（或教材）页
 */
public interface MyCwareView {
    void setDownloadedData(List<TextDownBean> textDownBeanList);

    void setDownloadingData(List<TextDownBean> textDownBeanList);
}
