package com.android.duia.courses.model

/** 课程页发给宿主的广播（COURSE_ACTION）里 COURSE_EVENT_TYPE 的取值。 */
class BroadCastEvent {
    /**
     * For example, sku 5 and subjectId 12 give course_notice_5_12.
     */
    companion object {
        /** sku 与科目下已读课程通知的记录名（CoursePrefs 里的一个字符串集合） */
        fun getCourseNoticeKey(sku: Int, subjectId: Int): String = "course_notice_${sku}_$subjectId"
    }

    /**
     * The value sent is type, not the ordinal, so GOODS_DETAIL sends 3 even though it is second in
     * the list.
     */
    enum class CourseEventType(val type: Int) {
        /** 进入直播或回放，COURSE_LIVE_EVENT 为公开课 JSON */
        LIVING(1),
        /** 商品详情，COURSE_JUMP_DETAIL 为商品 id */
        GOODS_DETAIL(3),
        /** 广告图，COURSE_JUMP_BANNER 为广告 JSON，COURSE_BANNER_POSITION 为广告位 */
        BANNER(4)
    }
}
