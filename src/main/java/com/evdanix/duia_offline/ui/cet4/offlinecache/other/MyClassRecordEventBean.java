/*
 * Event posted in both directions on the event bus. MyTBookFragment acts on 1, 2, 3, 5 and 10, and
 * posts 6 or 7 after each tap in edit mode.
 */
package com.evdanix.duia_offline.ui.cet4.offlinecache.other;

/**
 * 班级缓存页（MyClassCacheActivity）与各标签页之间的事件。state：1 退出编辑，2 进入编辑，3 全选，5 取消全选，
 * 8 删除录播，9 删除课件，10 删除教材；6、7 由标签页发回（未全选、已全选）
 */
public class MyClassRecordEventBean {
    private int state;

    public MyClassRecordEventBean(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
