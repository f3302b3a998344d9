/*
 * Immutable value returned from OfflineCallBack.getCourseProgress; both fields are set once in the
 * constructor and only read afterwards.
 */
package com.evdanix.duia_offline;

/**
 * 一节课的看课进度（秒）：上次播放到的位置与看到过的最远位置
 */
public class CourseProgress {
    private int watchProgress;
    private int maxProgress;

    public CourseProgress(int watchProgress, int maxProgress) {
        this.watchProgress = watchProgress;
        this.maxProgress = maxProgress;
    }

    public int getWatchProgress() {
        return watchProgress;
    }

    public int getMaxProgress() {
        return maxProgress;
    }
}
