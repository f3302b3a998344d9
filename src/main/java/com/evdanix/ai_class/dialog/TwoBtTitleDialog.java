/*
 * Shows a confirmation dialog with a title and two buttons, where every button click runs the
 * caller's listener and then closes the dialog. getInstance sets the cancel and gravity flags, and
 * the chained setters store the texts and listeners. onActivityCreated copies them into the layout
 * through bind. A separate dismiss listener, if one is set, is told about every close, whether a
 * button or another dismiss path caused it.
 */
package com.evdanix.ai_class.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.ai_class.R;
import com.evdanix.tool_core.base.BaseContract;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.ClickHelper;

/**
 * 一个标题两个按钮的确认框；点任一按钮先回调再关闭
 */
public class TwoBtTitleDialog extends BaseDialogHelper {
    private String title;
    private String leftText;
    private String rightText;
    private BaseContract.ILogger leftClickListener;
    private BaseContract.ILogger rightClickListener;
    /**
     * Called from onDismiss after the base class has handled the close, so it also runs when the
     * dialog closes by means other than the buttons.
     */
    private DialogInterface.OnDismissListener dismissListener;

    public static TwoBtTitleDialog getInstance(boolean canceledBack, boolean canceledOnTouchOutside, int gravity) {
        TwoBtTitleDialog dialog = new TwoBtTitleDialog();
        dialog.setCanceledBack(canceledBack);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setGravity(gravity);
        return dialog;
    }

    public TwoBtTitleDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public TwoBtTitleDialog setLeftText(String leftText) {
        this.leftText = leftText;
        return this;
    }

    public TwoBtTitleDialog setRightText(String rightText) {
        this.rightText = rightText;
        return this;
    }

    public TwoBtTitleDialog setLeftClickListener(BaseContract.ILogger listener) {
        this.leftClickListener = listener;
        return this;
    }

    public TwoBtTitleDialog setRightClickListener(BaseContract.ILogger listener) {
        this.rightClickListener = listener;
        return this;
    }

    public TwoBtTitleDialog setDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
        return this;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.ai_dialog_two_bt_title, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the view exists, so fields set after the dialog is shown are not picked up.
        View view = getView();
        ((TextView) view.findViewById(R.id.tv_dialog_title)).setText(title);
        bind((TextView) view.findViewById(R.id.tv_dialog_left), leftText, leftClickListener);
        bind((TextView) view.findViewById(R.id.tv_dialog_right), rightText, rightClickListener);
    }

    /**
     * Sets the button text only when one was given, so a null text keeps the layout's text. It
     * wraps the listener so that every click ends in dismiss(); the listener is final because the
     * anonymous class captures it.
     */
    private void bind(TextView button, String text, final BaseContract.ILogger listener) {
        if (text != null) {
            button.setText(text);
        }
        ClickHelper.bindClick(button, new BaseContract.ILogger() {
            @Override
            public void onClick(View v) {
                // A null listener is allowed, and the button then only closes the dialog. The
                // listener runs before dismiss(), while the dialog is still showing.
                if (listener != null) {
                    listener.onClick(v);
                }
                dismiss();
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Calling super first lets the base class finish its own dismiss handling before the
        // caller's listener runs.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }
}
