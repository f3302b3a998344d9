package com.garvador.app.Tiiku.Duia.KJZ.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期比较与格式化工具。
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

    /** 注册日期等：毫秒时间 → "2019年01月01日"。 */
    public static String formatDate(long time) {
        return new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(new Date(time));
    }
}
