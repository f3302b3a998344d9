package com.garvador.app.Tiiku.Duia.KJZ.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.garvador.app.Tiiku.Duia.KJZ.R;

/**
 * 公众号二维码弹窗：二维码图与公众号名，点窗外关闭。
 */
public class EwmWindow extends PopupWindow {

    public EwmWindow(Activity activity) {
        super(LayoutInflater.from(activity).inflate(R.layout.popup_ewm, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }
}
