/*
 * Event passed over the event bus between the downloading screen and its tabs. The state is fixed
 * in the constructor, and source picks which tab should act on it.
 */
package com.evdanix.duia_offline.ui.cet4.offlinecache.other;

/**
 * 下载中页（MyClassCacheDownloadingActivity）与各标签页之间的事件。state：1 退出编辑，2 进入编辑，3 全选/取消全选，
 * 4 删除录播，8 删除课件，9 删除教材；6、7 由标签页发回（未全选、已全选）。source 为标签页（CacheEventQf）
 */
public class DownloadingEventBean {
    private int state;
    /**
     * This stays 0 until setSource is called. The downloading fragments drop any event whose
     * source differs from their page().
     */
    private int source;

    public DownloadingEventBean(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }
}
