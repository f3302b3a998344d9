package com.evdanix.duia_offline;

import android.os.Bundle;

import com.evdanix.duia_offline.ui.cet4.offlinecache.other.ClassDownedBean;

/**
 * 宿主给离线缓存模块的回调：登录、班级会员、播放已缓存的课、是否有教材页、看课进度
 */
public interface OfflineCallBack {

    /**
     * 打开登录页，bundle 里有 type、task
     */
    void toLogin(Bundle bundle);

    /**
     * 当前用户是不是这个班级的会员
     */
    boolean isClassVip(int classId);

    /**
     * 播放已缓存的录播课（downType 10、20）
     */
    void playDownloadedVideo(ClassDownedBean bean);

    /**
     * 缓存页是否显示“教材”标签
     */
    boolean showTextbookTab();

    /**
     * 这节课的看课进度，没有记录时为 null
     */
    CourseProgress getCourseProgress(int classId, long courseId, int studentId);
}
