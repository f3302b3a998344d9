/*
 * Reads the app's launcher label from its ApplicationInfo. A null context gives an empty string.
 */
package com.android.duia.courses.utils

import android.content.Context

object AppNameHelper {

    /** 应用在桌面上的名字 */
    @JvmStatic
    fun getAppName(context: Context?): String {
        if (context == null) return ""
        return context.applicationInfo.loadLabel(context.packageManager).toString()
    }
}
