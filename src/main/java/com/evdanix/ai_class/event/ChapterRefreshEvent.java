/*
 * An event that carries one class's learning data to the chapter pages: schedule user info keyed
 * by String, homework keyed by Integer, and downloads keyed by Long. It also carries the target
 * chapter and auditClassId. The maps are stored by reference and not copied, so a poster that
 * changes a map after posting changes what subscribers read.
 */
package com.evdanix.ai_class.event;

import com.evdanix.ai_class.entity.HomeWorkEntity;
import com.evdanix.ai_class.entity.ScheduleUserInfoBean;
import com.evdanix.textdown.TextDownBean;

import java.util.Map;

/**
 * 班级的学习数据（观看与作业进度、课件下载）到了，通知各章节页刷新课程列表。
 * chapterId 为 0 时所有章节都刷新。
 */
public class ChapterRefreshEvent {
    private Map<String, ScheduleUserInfoBean> scheduleUserInfos;
    private Map<Integer, HomeWorkEntity> homeWorks;
    private Map<Long, TextDownBean> downloads;
    private int chapterId;
    private int auditClassId;
    /**
     * Starts as true, so only the downloads-only constructor can report a class without chapters.
     */
    private boolean hasChapters = true;

    /**
     * The full refresh. It leaves hasChapters at its default of true.
     */
    public ChapterRefreshEvent(Map<String, ScheduleUserInfoBean> scheduleUserInfos, Map<Integer, HomeWorkEntity> homeWorks,
                               Map<Long, TextDownBean> downloads, int chapterId, int auditClassId) {
        this.scheduleUserInfos = scheduleUserInfos;
        this.homeWorks = homeWorks;
        this.downloads = downloads;
        this.chapterId = chapterId;
        this.auditClassId = auditClassId;
    }

    /**
     * The downloads-only refresh. scheduleUserInfos and homeWorks stay null here, so subscribers
     * must null-check both getters before using them.
     */
    public ChapterRefreshEvent(Map<Long, TextDownBean> downloads, int chapterId, int auditClassId, boolean hasChapters) {
        this.downloads = downloads;
        this.chapterId = chapterId;
        this.auditClassId = auditClassId;
        this.hasChapters = hasChapters;
    }

    public Map<String, ScheduleUserInfoBean> getScheduleUserInfos() {
        return scheduleUserInfos;
    }

    public Map<Integer, HomeWorkEntity> getHomeWorks() {
        return homeWorks;
    }

    public Map<Long, TextDownBean> getDownloads() {
        return downloads;
    }

    public int getChapterId() {
        return chapterId;
    }

    public int getAuditClassId() {
        return auditClassId;
    }

    public boolean isHasChapters() {
        return hasChapters;
    }
}
