/*
 * Normalizes a clock time to a two-digit hour and minute.
 */
package com.android.duia.courses.utils

object TimeFormatter {

    /** 把 9:5、19:00:00 这样的时刻写成 HH:mm */
    @JvmStatic
    fun format(time: String): String {
        val parts = time.trim().split(":")
        // Example: " 9:5 " splits into 9 and 5 and becomes 09:05. A missing or non-numeric part
        // counts as 0.
        val hour = parts.getOrNull(0)?.toIntOrNull() ?: 0
        val minute = parts.getOrNull(1)?.toIntOrNull() ?: 0
        return String.format("%02d:%02d", hour, minute)
    }
}
