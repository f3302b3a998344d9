package com.garvador.app.Tiiku.Duia.KJZ.util;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具。
 */
public class DateHelper {

    /** 星期几：0 为星期日，1 到 6 为星期一到星期六。 */
    public static int getWeekDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }
}
