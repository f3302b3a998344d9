/*
 * Fields default to 0 and empty strings, so reading them before they are filled never yields null.
 */
package com.android.duia.courses.model

/** 课程页的广告图：图片与点击后的跳转（jumpType、jumpUrl 由宿主处理）。 */
class BannerBean {
    var id: Int = 0
    var title: String = ""
    var imgUrl: String = ""
    var jumpType: Int = 0
    var jumpUrl: String = ""
}
