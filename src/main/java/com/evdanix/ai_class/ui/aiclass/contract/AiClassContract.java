/*
 * Defines the callbacks a class learning view receives. The chapter list arrives twice, first from
 * cache and then from the network, followed by the booking status and per-course study data.
 */
package com.evdanix.ai_class.ui.aiclass.contract;

import com.evdanix.ai_class.entity.ChapterBean;
import com.evdanix.ai_class.entity.ClassInterViewBean;
import com.evdanix.ai_class.entity.HomeWorkEntity;
import com.evdanix.ai_class.entity.ScheduleUserInfoBean;

import java.util.List;
import java.util.Map;

/**
 * 班级学习页：章节（先缓存后网络）、预约分班状态、学习数据
 */
public interface AiClassContract {

    /**
     * A null argument means no data. An implementation must handle null in each callback, not only
     * on success.
     */
    interface AiClassView {
        /** 缓存中的章节，没有时为 null */
        void onChapterListLoaded(List<ChapterBean> list);

        /** 从网络刷新的章节，失败时为 null */
        void onChapterListRefreshed(List<ChapterBean> list);

        /** 预约分班状态，失败时为 null */
        void onInterviewLoaded(ClassInterViewBean bean);

        /** 各节课的观看与作业数据（按课程 UUID）和作业记录（按课程 id） */
        void onScheduleLoaded(Map<String, ScheduleUserInfoBean> scheduleUserInfos, Map<Integer, HomeWorkEntity> homeWorks, boolean isRefresh);
    }
}
