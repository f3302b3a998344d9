/*
 * Holds one public class entry as getPublicClasses returns it; every field starts at 0 or an empty
 * string, so an omitted field reads that way.
 */
package com.android.duia.courses.model

/**
 * 公开课（直播）：某天的开始、结束时间，直播状态 states（0 未开始，1 直播中，2 可看回放），
 * 当前用户的预约状态 state（1 已预约）与预约人数；进直播间用的直播间号（operatorCompany 为 1 时用 CC 的
 * ccliveId，否则用 liveId）、回放房间号 recordRoomId 和老师 id。
 */
class PublicClassBean {
    var id: Int = 0
    var title: String = ""
    var teacherName: String = ""
    /** yyyy-MM-dd */
    var startDate: String = ""
    /** HH:mm */
    var startTime: String = ""
    var endTime: String = ""
    var states: Int = 0
    var state: Int = 0
    var subscribeNum: Int = 0
    var liveId: String = ""
    var ccliveId: String = ""
    var recordRoomId: String = ""
    /**
     * Only 1 selects ccliveId; any other value, including the default 0, selects liveId.
     */
    var operatorCompany: Int = 0
    var teacherId: String = ""
}
