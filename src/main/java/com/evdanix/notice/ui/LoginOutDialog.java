/*
 * Two-button prompt dialog built on BaseDialogHelper. getInstance sets the back-key, outside-touch
 * and gravity behaviour. The chained setters store the title, the content and the two listeners.
 * onActivityCreated copies the stored texts into the inflated layout and routes both buttons to
 * onClick. onClick picks the cancel or confirm listener, calls it if one is set, then dismisses.
 * The listeners use BaseContract.ILogger, the same interface the dialog implements for its own
 * clicks.
 */
package com.evdanix.notice.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.notice.R;
import com.evdanix.tool_core.base.BaseContract;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.ClickHelper;

/**
 * 标题、内容和取消/确定两个按钮的提示对话框；点击按钮先回调，再关闭对话框。
 */
public class LoginOutDialog extends BaseDialogHelper implements BaseContract.ILogger {
    private String titleText;
    private String contentText;
    private BaseContract.ILogger cancelListener;
    private BaseContract.ILogger confirmListener;

    /**
     * @param canceledBack           返回键是否关闭
     * @param canceledOnTouchOutside 点击外部是否关闭
     * @param gravity                对话框位置，如 Gravity.CENTER
     */
    public static LoginOutDialog getInstance(boolean canceledBack, boolean canceledOnTouchOutside, int gravity) {
        LoginOutDialog dialog = new LoginOutDialog();
        dialog.setCanceledBack(canceledBack);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setGravity(gravity);
        return dialog;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.notice_dialog_login_out, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        ((TextView) view.findViewById(R.id.tv_title)).setText(titleText);
        ((TextView) view.findViewById(R.id.tv_content)).setText(contentText);
        // Both buttons share this dialog as their handler, and onClick tells them apart only by
        // view id.
        ClickHelper.bindClick(view.findViewById(R.id.tv_cancel), this);
        ClickHelper.bindClick(view.findViewById(R.id.tv_confirm), this);
    }

    @Override
    public void onClick(View v) {
        // Any id other than tv_cancel selects confirmListener, so a new clickable view bound here
        // would act as confirm.
        BaseContract.ILogger listener = v.getId() == R.id.tv_cancel ? cancelListener : confirmListener;
        if (listener != null) {
            listener.onClick(v);
        }
        // Dismissal follows the callback even when no listener is set, so a listener cannot keep
        // the dialog open.
        dismiss();
    }

    /**
     * Each setter returns this for chaining. The views read these fields only in
     * onActivityCreated, so a title or content set after that is stored but never shown.
     */
    public LoginOutDialog setTitleText(String titleText) {
        this.titleText = titleText;
        return this;
    }

    public LoginOutDialog setContentText(String contentText) {
        this.contentText = contentText;
        return this;
    }

    public LoginOutDialog setCancelListener(BaseContract.ILogger cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    public LoginOutDialog setConfirmListener(BaseContract.ILogger confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }
}
