/*
 * Host-activity contract for the class pages: load class data, broadcast a chapter refresh, and
 * receive header collapse progress.
 */
package com.evdanix.ai_class.ui_new.course.view.base;

/**
 * 班级学习页（课程、作业、专项班）：取章节、通知各页刷新、页头滚动的进度
 */
public interface ClassBaseView {
    void requestClassData();

    void postChapterRefresh();

    /** 页头收起的进度，0 展开，1 收起 */
    void onProgress(float progress);
}
