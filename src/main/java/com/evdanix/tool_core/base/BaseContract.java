/*
 * Declares the two callback shapes the helpers call back through: a click receiver under the name
 * ILogger, and a delay receiver.
 */
package com.evdanix.tool_core.base;

import android.view.View;

/**
 * 基础回调接口：点击与延时。
 */
public interface BaseContract {

    /**
     * 点击回调，ClickHelper 绑定的点击和各个对话框的按钮都交给它。
     */
    interface ILogger {
        void onClick(View view);
    }

    /**
     * ClickHelper.delay 计时结束时回调，参数为计时器发出的值。
     */
    interface DelayCallback {
        void onDelay(Long aLong);
    }
}
