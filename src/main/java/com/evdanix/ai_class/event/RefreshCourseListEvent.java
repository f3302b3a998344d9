/*
 * An immutable event. AiClassHelper.updateRecord posts it with true whenever a non-empty list of
 * watch records arrives.
 */
package com.evdanix.ai_class.event;

/**
 * 回到课程页时是否要重新拉取课程列表（如看完视频、交了作业）
 */
public class RefreshCourseListEvent {
    private boolean refreshCourseList;

    public RefreshCourseListEvent(boolean refreshCourseList) {
        this.refreshCourseList = refreshCourseList;
    }

    public boolean isRefreshCourseList() {
        return refreshCourseList;
    }
}
