/*
 * Shows a confirmation dialog with one block of text and two buttons. A caller gets an instance
 * from getInstance, chains the setters to fill the fields, and then shows it. onActivityCreated
 * copies those fields into the inflated layout and hands each button its listener directly, so
 * nothing in this class closes the dialog on a click.
 */
package com.evdanix.ai_class.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.ai_class.R;
import com.evdanix.tool_core.base.BaseContract;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.utils.CommonUtils;

/**
 * 一段内容两个按钮的确认框；按钮的回调自己决定是否关闭
 */
public class TwoBtContentDialog extends BaseDialogHelper {
    private String content;
    private String leftText;
    private String rightText;
    /**
     * Holds a color resource id, not a color value. The int default 0 means no color was given,
     * and the layout's own color is kept.
     */
    private int rightTextColor;
    private BaseContract.ILogger leftClickListener;
    private BaseContract.ILogger rightClickListener;

    /**
     * Applies the back-press, outside-touch and gravity settings through the BaseDialogHelper
     * setters. Text and listeners stay unset until the chained setters are called, which must
     * happen before the dialog is shown.
     */
    public static TwoBtContentDialog getInstance(boolean canceledBack, boolean canceledOnTouchOutside, int gravity) {
        TwoBtContentDialog dialog = new TwoBtContentDialog();
        dialog.setCanceledBack(canceledBack);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setGravity(gravity);
        return dialog;
    }

    public TwoBtContentDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public TwoBtContentDialog setLeftText(String leftText) {
        this.leftText = leftText;
        return this;
    }

    public TwoBtContentDialog setRightText(String rightText) {
        this.rightText = rightText;
        return this;
    }

    /** 右边按钮文字颜色（颜色资源） */
    public TwoBtContentDialog setRightTextColor(int colorRes) {
        this.rightTextColor = colorRes;
        return this;
    }

    public TwoBtContentDialog setLeftClickListener(BaseContract.ILogger listener) {
        this.leftClickListener = listener;
        return this;
    }

    public TwoBtContentDialog setRightClickListener(BaseContract.ILogger listener) {
        this.rightClickListener = listener;
        return this;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.ai_dialog_two_bt_content, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The fields are read only here, once the view exists. Setters called after the dialog is
        // shown do not change what is on screen.
        View view = getView();
        ((TextView) view.findViewById(R.id.tv_dialog_content)).setText(content);
        // The content is set even when it is null, which empties the text view. Null button texts
        // below instead keep whatever text the layout defines.
        TextView left = view.findViewById(R.id.tv_dialog_left);
        TextView right = view.findViewById(R.id.tv_dialog_right);
        if (leftText != null) {
            left.setText(leftText);
        }
        if (rightText != null) {
            right.setText(rightText);
        }
        // A non-zero resource id is resolved through CommonUtils.getColor before it is applied.
        // With the default 0 this step is skipped.
        if (rightTextColor != 0) {
            right.setTextColor(CommonUtils.getColor(rightTextColor));
        }
        // The listeners are bound exactly as given, with no dismiss added. A button whose listener
        // does not close the dialog leaves it open.
        ClickHelper.bindClick(left, leftClickListener);
        ClickHelper.bindClick(right, rightClickListener);
    }
}
