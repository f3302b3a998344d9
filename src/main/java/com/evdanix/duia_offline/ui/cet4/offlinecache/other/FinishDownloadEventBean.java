/*
 * Event that OfflineCacheActivity posts on the event bus. The state is fixed in the constructor
 * and only read after that.
 */
package com.evdanix.duia_offline.ui.cet4.offlinecache.other;

/**
 * 离线缓存页发给“已下载”页的事件。state：1 退出编辑，2 进入编辑，3 全选/取消全选，4 删除选中
 */
public class FinishDownloadEventBean {
    private int state;

    public FinishDownloadEventBean(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
