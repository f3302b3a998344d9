package com.garvador.app.Tiiku.Duia.KJZ.util;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期比较工具。
 */
public class DateFormatUtils {

    /** Whether the two dates fall on the same calendar day in the device's time zone. */
    public static boolean isSameDay(Date first, Date second) {
        Calendar a = Calendar.getInstance();
        a.setTime(first);
        Calendar b = Calendar.getInstance();
        b.setTime(second);
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
