/*
 * Contracts for the today list: a cancellable model and the host's enter-live and replay actions.
 */
package com.evdanix.zhibo.zhibo.today;

import android.content.Context;

import com.evdanix.zhibo.bean.VedioList;

/**
 * 今日直播列表。
 */
public interface TodayContract {

    interface Model {
        void cancel();
    }

    /** 今日列表里点击进入直播或回放 */
    interface ActionListener {
        void gotoLiving(Context context, VedioList vedio);

        void gotoRecord(VedioList vedio);
    }
}
