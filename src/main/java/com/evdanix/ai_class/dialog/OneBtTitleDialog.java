/*
 * Dialog with a title and one button whose click runs an optional caller listener and then always
 * dismisses. Setters store the values, and onActivityCreated pushes them into the layout once.
 * onDismiss forwards every dismissal to an optional listener, so callers can react either to the
 * button alone or to any way the dialog closes.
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
 * 一个标题一个按钮的提示框；点按钮先回调再关闭
 */
public class OneBtTitleDialog extends BaseDialogHelper {
    private String title;
    private String buttonText;
    private BaseContract.ILogger buttonClickListener;
    private DialogInterface.OnDismissListener dismissListener;

    /**
     * Whether back press or an outside touch can cancel, and where the window sits, are left to
     * the caller.
     */
    public static OneBtTitleDialog getInstance(boolean canceledBack, boolean canceledOnTouchOutside, int gravity) {
        OneBtTitleDialog dialog = new OneBtTitleDialog();
        dialog.setCanceledBack(canceledBack);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setGravity(gravity);
        return dialog;
    }

    public OneBtTitleDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public OneBtTitleDialog setButtonText(String buttonText) {
        this.buttonText = buttonText;
        return this;
    }

    public OneBtTitleDialog setButtonClickListener(BaseContract.ILogger listener) {
        this.buttonClickListener = listener;
        return this;
    }

    public OneBtTitleDialog setDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
        return this;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.ai_dialog_one_bt_title, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        ((TextView) view.findViewById(R.id.tv_dialog_title)).setText(title);
        TextView button = view.findViewById(R.id.tv_dialog_action);
        // A null buttonText keeps the label from the layout.
        if (buttonText != null) {
            button.setText(buttonText);
        }
        ClickHelper.bindClick(button, new BaseContract.ILogger() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, while the dialog is still attached; with no
                // listener the button still closes the dialog.
                if (buttonClickListener != null) {
                    buttonClickListener.onClick(v);
                }
                dismiss();
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Calls super first, then the caller's listener; this fires after the button's dismiss and
        // for any other dismissal as well.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }
}
