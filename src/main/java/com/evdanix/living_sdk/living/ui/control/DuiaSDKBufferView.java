/*
 * A full-size loading label with centered white text on a tinted background. It has only the
 * Context constructor, so it is built in code rather than inflated from layout XML.
 */
package com.evdanix.living_sdk.living.ui.control;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 切换画面时盖在播放区上的缓冲提示。
 */
public class DuiaSDKBufferView extends TextView {

    public DuiaSDKBufferView(Context context) {
        super(context);
        setText("加载中…");
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(0x99000000);
    }
}
