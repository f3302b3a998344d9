/*
 * Date arithmetic in the device's default time zone through Calendar: the day count cuts both
 * dates back to local midnight, and the month comes from a millisecond timestamp.
 */
package com.evdanix.qbankbase.data;

import java.util.Calendar;
import java.util.Date;

/**
 * 考试倒计时用到的日期计算。
 */
public class DateUtils {

    /** 两个日期相隔的自然日数（按日历日计，不看时分秒），end 在 start 之前时为负数。 */
    public static int daysBetween(Date start, Date end) {
        // 四舍五入，跨夏令时的一天也算一天
        return (int) Math.round((startOfDay(end) - startOfDay(start)) / (24d * 60 * 60 * 1000));
    }

    /** 时间戳所在的月份，1 到 12。 */
    public static int getMonth(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // Calendar.MONTH counts from 0, so January is 0 and adding 1 gives 1.
        return calendar.get(Calendar.MONTH) + 1;
    }

    /**
     * Truncates to local midnight; for example 23:00 on one day and 01:00 the next become
     * midnights 24 hours apart, so daysBetween gives 1 even though only 2 hours passed.
     */
    private static long startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
