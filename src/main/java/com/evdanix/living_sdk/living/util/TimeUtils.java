/*
 * Formats a millisecond count as zero-padded hours, minutes and seconds.
 */
package com.evdanix.living_sdk.living.util;

import java.util.Locale;

/**
 * 时间显示。
 */
public class TimeUtils {

    /** 章节在回放中的时间点（毫秒）显示为 HH:mm:ss */
    public static String getChapterTime(long millis) {
        // Integer division drops leftover milliseconds; for example, 3,725,000 ms gives 3725 s,
        // shown as 01:02:05.
        long seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }
}
