/*
 * Reads and writes string sets in one private SharedPreferences file. A missing key reads as null.
 */
package com.android.duia.courses.utils

import android.content.Context

/** 课程页的本地记录（如已读的课程通知）。 */
object CoursePrefs {
    private const val NAME = "ssx_course"

    @JvmStatic
    fun getStringSet(context: Context, key: String): Set<String>? =
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getStringSet(key, null)

    @JvmStatic
    fun putStringSet(context: Context, key: String, values: Set<String>) {
        // Stores a copy, so later changes to the caller's set do not alter what is written.
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putStringSet(key, HashSet(values)).apply()
    }
}
