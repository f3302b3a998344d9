package com.evdanix.clockin.helper;

import androidx.fragment.app.FragmentManager;

/**
 * 每日打卡的提醒。
 */
public interface ClockInHelper {

    /** 今天还没提醒过时弹出打卡提醒 */
    void show(FragmentManager fragmentManager);
}
