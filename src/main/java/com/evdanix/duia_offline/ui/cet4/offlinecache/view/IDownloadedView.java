/*
 * Receives the finished record-course files of one class, already sorted by chapter and then by
 * creation time.
 */
package com.evdanix.duia_offline.ui.cet4.offlinecache.view;

import com.evdanix.duia_offline.ui.cet4.offlinecache.other.ClassDownedBean;

import java.util.List;

/**
 * 班级的已缓存录播课页
 */
public interface IDownloadedView {
    void setDownloadList(List<ClassDownedBean> downloaded);
}
