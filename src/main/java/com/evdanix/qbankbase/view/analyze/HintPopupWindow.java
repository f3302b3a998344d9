/*
 * A popup sized to the hint layout's own content. Because it is focusable and outside-touchable, a
 * touch outside it closes it, and a tap on the hint itself closes it too.
 */
package com.evdanix.qbankbase.view.analyze;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.evdanix.qbankbase.R;

/**
 * 解析区的评分说明，点一下关闭。
 */
public class HintPopupWindow extends PopupWindow {

    public HintPopupWindow(Context context) {
        super(context);
        View contentView = View.inflate(context, R.layout.qbank_pop_analyze_hint, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A fully transparent background drawable is set because PopupWindow depends on having a
        // background to close on outside touches on older Android releases.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
