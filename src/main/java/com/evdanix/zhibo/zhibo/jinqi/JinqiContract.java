/*
 * The model contract for the jinqi list: a callback-based load and a cancel.
 */
package com.evdanix.zhibo.zhibo.jinqi;

import android.content.Context;

import com.evdanix.zhibo.bean.JinToday;

/**
 * 近期直播列表。
 */
public interface JinqiContract {

    interface Model {
        void loadJinqiList(JinqiModel.JinqiCallback<JinToday> callback, Context context);

        void cancel();
    }
}
