/*
 * An immutable event carrying one refresh-type code. The code is set once in the constructor and
 * read back by subscribers.
 */
package com.evdanix.ai_class.event;

/**
 * 我的服务要刷新：1 模考卡片，其他为班级信息
 */
public class ClassServiceRefreshEvent {
    private int refreshType;

    public ClassServiceRefreshEvent(int refreshType) {
        this.refreshType = refreshType;
    }

    public int getRefreshType() {
        return refreshType;
    }
}
