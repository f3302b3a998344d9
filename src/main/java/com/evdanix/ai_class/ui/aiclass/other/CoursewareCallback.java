/*
 * Lets a view be told to redraw when courseware download state changes.
 */
package com.evdanix.ai_class.ui.aiclass.other;

/**
 * 课件下载状态变了
 */
public interface CoursewareCallback {
    void onRefresh();
}
