/*
 * An immutable event that passes the ClassShortInfo by reference. Subscribers read its
 * share-unlock state to decide whether each chapter shows the lock.
 */
package com.evdanix.ai_class.event;

import com.evdanix.ai_class.entity.ClassShortInfo;

/**
 * 班级信息到了，各章节页按其分享解锁状态显示锁
 */
public class ShareSaleLockViewEvent {
    private ClassShortInfo classInfo;

    public ShareSaleLockViewEvent(ClassShortInfo classInfo) {
        this.classInfo = classInfo;
    }

    public ClassShortInfo getClassInfo() {
        return classInfo;
    }
}
