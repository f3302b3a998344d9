/*
 * Mutable course record whose fields all have non-null defaults, so a blank instance still
 * renders. After a subscription, state and subscribeNum are overwritten.
 */
package com.evdanix.opencourse.info.model

/** 公开课详情页收发的公开课（与课程页的公开课同样的 JSON）。 */
class OpenClassesEntity {
    var id: Int = 0
    var title: String = ""
    var teacherName: String = ""
    var startDate: String = ""
    var startTime: String = ""
    var endTime: String = ""
    /** 0 未开始，1 直播中，2 可看回放 */
    var states: Int = 0
    /** 1 已预约 */
    var state: Int = 0
    var subscribeNum: Int = 0
}
