/*
 * Shows a title, an optional explanation and one action button, and closes when that button is
 * pressed. Callers create it via getInstance and set text and a click listener with chained
 * setters before showing it. onActivityCreated applies these values once to
 * ai_dialog_rebuild_course. The button always closes the dialog first and then hands the click to
 * the listener.
 */
package com.evdanix.ai_class.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.ai_class.R;
import com.evdanix.tool_core.base.BaseContract;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.ClickHelper;

/**
 * 转班、退班、重修的申请结果：标题、说明（可为空）与一个按钮（知道了、重新申请、去支付）
 */
public class RebuildCourseDialog extends BaseDialogHelper {

    /**
     * Own callback type for the button, receiving the clicked view, so callers need not implement
     * BaseContract.ILogger.
     */
    public interface OnButtonClickListener {
        void onClick(View view);
    }

    private String title;
    private String content;
    private String buttonText;
    private OnButtonClickListener buttonClickListener;

    public static RebuildCourseDialog getInstance(boolean canceledBack, boolean canceledOnTouchOutside, int gravity) {
        RebuildCourseDialog dialog = new RebuildCourseDialog();
        dialog.setCanceledBack(canceledBack);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setGravity(gravity);
        return dialog;
    }

    public RebuildCourseDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public RebuildCourseDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public RebuildCourseDialog setButtonText(String buttonText) {
        this.buttonText = buttonText;
        return this;
    }

    public RebuildCourseDialog setOnButtonClickListener(OnButtonClickListener listener) {
        this.buttonClickListener = listener;
        return this;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.ai_dialog_rebuild_course, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        ((TextView) view.findViewById(R.id.tv_dialog_title)).setText(title);
        TextView contentView = view.findViewById(R.id.tv_dialog_content);
        contentView.setText(content);
        // Null or empty content hides the explanation view entirely, leaving no blank gap under
        // the title.
        contentView.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        TextView button = view.findViewById(R.id.tv_dialog_action);
        // Null keeps the layout's default label.
        if (buttonText != null) {
            button.setText(buttonText);
        }
        ClickHelper.bindClick(button, new BaseContract.ILogger() {
            @Override
            public void onClick(View v) {
                // Unlike OneBtTitleDialog, dismiss comes first, so the listener runs after closing
                // has been requested; with no listener the button is a plain close.
                dismiss();
                if (buttonClickListener != null) {
                    buttonClickListener.onClick(v);
                }
            }
        });
    }
}
