/*
 * Popup listing the overflow function items by name, one inflated row per item, sized to its
 * content.
 */
package com.evdanix.video.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evdanix.video.R;
import com.evdanix.video.bean.NavigatEntity;

import java.util.List;

/**
 * 功能栏“更多”：一排放不下的功能项
 */
public class FunctionPopupWindow extends PopupWindow {

    public FunctionPopupWindow(Context context, List<NavigatEntity> items) {
        super(context);
        LinearLayout content = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.pop_video_function, null);
        // Each row is inflated with the container as parent but not attached, so it gets
        // LinearLayout params before addView.
        for (NavigatEntity item : items) {
            TextView name = (TextView) LayoutInflater.from(context).inflate(R.layout.item_video_navigat, content, false);
            name.setText(item.getName());
            content.addView(name);
        }
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable and outside-touchable, with a background drawable, lets a tap outside or
        // the back key close the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0xffffffff));
    }
}
