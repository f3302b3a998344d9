/*
 * Keeps one lazily built CourseApi that all callers share until destroy() drops it.
 */
package com.android.duia.courses.net

import com.evdanix.tool_core.net.ServiceGenerator

/**
 * 课程模块的请求入口：课程页显示时建好请求器，页面销毁时放掉。
 */
object CourseHelper {
    private var api: CourseApi? = null

    fun manualInitial() {
        if (api == null) api = ServiceGenerator.getOldService(CourseApi::class.java)
    }

    fun makeRequest(): CourseApi {
        manualInitial()
        // It is non-null here because manualInitial has just assigned it if it was null.
        return api!!
    }

    fun destroy() {
        // The next makeRequest builds a fresh service.
        api = null
    }
}
