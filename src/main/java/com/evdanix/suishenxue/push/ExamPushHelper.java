/*
 * Each push method schedules one wake-up broadcast daysAhead days from now, with its label in the
 * "exame" extra. setPackage limits delivery to this app's own receivers. The context comes from
 * the application, so scheduling needs no activity.
 */
package com.evdanix.suishenxue.push;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.evdanix.zhibo.util.ZhiboConstants;
import com.garvador.app.Tiiku.Duia.KJZ.application.SSXApplicationLike;

/**
 * 考试倒计时提醒：在离考试还剩 100、60、30 天的那天发出广播，由 ExameReceiver 显示通知。
 * 参数为距离那一天还有几天（0 为今天）。
 */
public class ExamPushHelper {

    /**
     * The number of milliseconds in one day, which is 86,400,000.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    public static void push100(int daysAhead) {
        schedule("100", daysAhead);
    }

    public static void push60(int daysAhead) {
        schedule("60", daysAhead);
    }

    public static void push30(int daysAhead) {
        schedule("30", daysAhead);
    }

    private static void schedule(String exame, int daysAhead) {
        Context context = SSXApplicationLike.ssxApplication;
        Intent intent = new Intent(context.getPackageName() + "." + ZhiboConstants.actionSuffix);
        intent.setPackage(context.getPackageName());
        intent.putExtra("exame", exame);
        // 同一天数的提醒只保留最新的一次
        PendingIntent pending = PendingIntent.getBroadcast(context, Integer.parseInt(exame), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // An int times a long is computed as a long, so the product cannot overflow; for example,
        // 100 days is 8,640,000,000 ms. On newer Android versions set may deliver the alarm
        // inexactly.
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + daysAhead * DAY, pending);
    }
}
