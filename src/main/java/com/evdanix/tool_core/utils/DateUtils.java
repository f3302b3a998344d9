/*
 * Formats and parses dates, clock times and durations with SimpleDateFormat and Calendar in the
 * device's default time zone. toTimeMillis anchors a day at midnight and optionally sets a clock
 * time. getDaysFromNow compares two such midnights, and the class-time label builds on it.
 */
package com.evdanix.tool_core.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期与时长的格式化和解析，时间均为毫秒，时区为设备时区。
 */
public class DateUtils {

    /**
     * 按 pattern 格式化，如 "yyyy-MM-dd HH:mm"
     */
    public static String formatDate(long time, String pattern) {
        // A new formatter is made per call because SimpleDateFormat instances are not thread-safe.
        // Locale.CHINA fixes the digits and text regardless of device language.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /**
     * 日期，如 2020-05-06
     */
    public static String formatDate(long time) {
        return formatDate(time, "yyyy-MM-dd");
    }

    /**
     * 日期，如 2020-05-06；null 得到 ""
     */
    public static String formatDate(Date date) {
        return date == null ? "" : formatDate(date.getTime());
    }

    /**
     * 日期和时刻，如 2020-05-06 19:30
     */
    public static String formatDateTime(long time) {
        return formatDate(time, "yyyy-MM-dd HH:mm");
    }

    /**
     * 按 pattern 解析，解析不了时为 null
     */
    public static Date parse(String text, String pattern) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 某天（该天内任一时刻）的某个时刻，time 如 "19:30"；time 解析不了时为当天零点
     */
    public static long toTimeMillis(long day, String time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(day);
        // Clearing every field below the day gives that day's local midnight. A null or unparsable
        // time leaves the result there, which getDaysFromNow relies on.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        Date clock = parse(time, "HH:mm");
        if (clock != null) {
            Calendar clockCalendar = Calendar.getInstance();
            // The parsed clock is read back through a Calendar so only its hour and minute are
            // copied: "19:30" gives 19:30:00.000 on the given day.
            clockCalendar.setTime(clock);
            calendar.set(Calendar.HOUR_OF_DAY, clockCalendar.get(Calendar.HOUR_OF_DAY));
            calendar.set(Calendar.MINUTE, clockCalendar.get(Calendar.MINUTE));
        }
        return calendar.getTimeInMillis();
    }

    /**
     * 时长，如 05:09，满一小时为 1:05:09
     */
    public static String formatDuration(long millis) {
        // Integer division drops sub-second parts. 3909000 ms is 3909 s, which is 1 hour, 5
        // minutes and 9 seconds, giving "1:05:09"; 309000 ms gives "05:09".
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long rest = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.CHINA, "%d:%02d:%02d", hours, minutes, rest);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minutes, rest);
    }

    /**
     * 时长文字（"HH:mm:ss"、"mm:ss" 或秒数）换算成秒，解析不了时为 0
     */
    public static int parseDuration(String text) {
        if (text == null || text.trim().length() == 0) {
            return 0;
        }
        int seconds = 0;
        try {
            for (String part : text.trim().split(":")) {
                // Each part shifts the total one base-60 place: "1:05:09" gives (1*60+5)*60+9 =
                // 3909, "05:09" gives 309 and "90" gives 90. Any non-number part gives 0.
                seconds = seconds * 60 + Integer.parseInt(part.trim());
            }
        } catch (NumberFormatException e) {
            return 0;
        }
        return seconds;
    }

    /**
     * 从今天到 time 所在那天相差的天数，time 在今天之前为负数
     */
    public static int getDaysFromNow(long time) {
        long today = toTimeMillis(System.currentTimeMillis(), null);
        long day = toTimeMillis(time, null);
        // Math.round absorbs days of 23 or 25 hours around daylight-saving changes, where the
        // midnight difference is not an exact multiple of 24 hours.
        return Math.round((day - today) / (24f * 60 * 60 * 1000));
    }

    /**
     * 课程时间，如 05月06日 19:00-21:00；今天的课为 今天 19:00-21:00
     */
    public static String getAIClassListTime(long startTime, long endTime) {
        // Only the start day decides the prefix; endTime contributes just its clock time.
        String day = getDaysFromNow(startTime) == 0 ? "今天" : formatDate(startTime, "MM月dd日");
        return day + " " + formatDate(startTime, "HH:mm") + "-" + formatDate(endTime, "HH:mm");
    }
}
