/*
 * Formats seconds as clock strings and reads the current time from ServerTimeSync.
 */
package com.evdanix.qbankbase.data;

import com.tencent.mars.xlog.Log;

public class TimeFormatter {

    /**
     * Returns the server time as a decimal string and logs it at error level on every call.
     */
    public static String currentTimestamp() {
        String s = String.valueOf(ServerTimeSync.getServerTime());
        Log.e("QBankLog", "getTimestamp:  CorrectionTime: " + s);
        return s;
    }

    public static long getCorrectedTime() {
        return ServerTimeSync.getServerTime();
    }

    public static String formatTime(Long time) {
        return formatClock(time, true);
    }

    /**
     * time is in seconds. Under an hour, isHour only adds a 00: prefix, e.g. 125 gives 00:02:05 or
     * 02:05. From an hour on, both flags give three fields, e.g. 3725 gives 01:02:05, and 100
     * hours or more is capped at 99:59:59. Zero or negative gives all zeros.
     */
    public static String formatClock(Long time, boolean isHour) {
        String result = "";
        if (time <= 0) {
            result = isHour ? "00:00:00" : "00:00";
        } else {
            long minute = time / 60;
            if (minute < 60) {
                long second = time % 60;
                result = isHour ? "00:" + unitFormat(minute)
                        + ":" + unitFormat(second)
                        : unitFormat(minute) + ":" + unitFormat(second);
            } else {
                long hour = minute / 60;
                if (hour > 99) {
                    result = "99:59:59";
                } else {
                    minute = minute % 60;
                    long second = time - hour * 3600 - minute * 60;
                    result = unitFormat(hour) + ":"
                            + unitFormat(minute) + ":"
                            + unitFormat(second);
                }
            }
        }
        return result;
    }

    /**
     * time is in milliseconds but start is in seconds, e.g. time 90000 and start 30 give 60 s and
     * 01:00.
     */
    public static String formatElapsed(Long time, long start) {
        return formatClock((time - start * 1000) / 1000, false);
    }

    private static String unitFormat(long i) {
        String retStr = "";
        if (i >= 0 && i < 10) {
            retStr = "0" + Long.toString(i);
        } else {
            retStr = "" + i;
        }
        return retStr;
    }

    /** 毫秒时间戳的日期和时间，如 2026-05-08 09:30 */
    public static String formatDate(long time) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.CHINA).format(new java.util.Date(time));
    }
}
