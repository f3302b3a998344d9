package com.evdanix.living_sdk.util2;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    /**
     * 毫秒时间转换为制定格式的日期字符串
     *
     * @param millis  时间毫秒表示
     * @param pattern 指定格式
     * @return java.lang.String
     */
    public static String formatMillis(long millis, String pattern) {
        // Zero and negative times give an empty string rather than the epoch date.
        if (millis <= 0) return "";

        Date date = new Date(millis);
        return formatDate(date, pattern);
    }

    /**
     * 时间格式化
     *
     * @param date    时间
     * @param pattern 指定格式
     * @return java.lang.String
     */
    public static String formatDate(Date date, String pattern) {
        String time = "";
        try {
            // A null argument or an invalid pattern yields "" instead of throwing.
            time = (date == null || pattern == null) ? "" : new SimpleDateFormat(pattern).format(date);
        } catch (Exception e) {
        }

        return time;
    }

    /**
     * 将给定日期字符串转换为毫秒表示
     *
     * @param date    日期字符串
     * @param pattern 指定格式
     * @return long
     */
    public static long parseToMillis(String date, String pattern) {
        // Returns 0 when parsing fails, which is the same value as the epoch instant.
        long time = 0;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(pattern);
            time = sdf.parse(date).getTime();
        } catch (Exception pe) {
            pe.printStackTrace();
        }

        return time;
    }
}
