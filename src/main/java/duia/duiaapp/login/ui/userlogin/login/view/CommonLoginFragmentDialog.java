/*
 * A bottom dialog of alternative login choices that neither the back key nor an outside tap can
 * dismiss. After the activity is created, five views are bound to this dialog's click handler.
 * Each click dismisses the dialog first and then calls the matching LoginDialogListener method, so
 * the close icon leads to listener.finish.
 */
package duia.duiaapp.login.ui.userlogin.login.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdanix.tool_core.base.BaseContract;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.ClickHelper;

import duia.duiaapp.login.R;

/**
 * 一键登录不可用时弹出的登录方式选择：账号登录、注册、微信、QQ，关闭即离开一键登录页。
 * 每个选项点击后先关闭弹窗，再交给 setLoginActionListener 设置的监听。
 */
public class CommonLoginFragmentDialog extends BaseDialogHelper implements BaseContract.ILogger {
    /**
     * This may stay null; clicks then only dismiss the dialog.
     */
    private LoginContract.LoginDialogListener listener;

    public CommonLoginFragmentDialog() {
        setCanceledBack(false);
        setCanceledOnTouchOutside(false);
        setGravity(Gravity.BOTTOM);
    }

    public void setLoginActionListener(LoginContract.LoginDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.dialog_common_login, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Binding waits for onActivityCreated, so getView returns the layout inflated in
        // createView.
        View view = getView();
        ClickHelper.bindClick(view.findViewById(R.id.tv_common_login_account), this);
        ClickHelper.bindClick(view.findViewById(R.id.tv_common_login_register), this);
        ClickHelper.bindClick(view.findViewById(R.id.iv_common_login_wechat), this);
        ClickHelper.bindClick(view.findViewById(R.id.iv_common_login_qq), this);
        ClickHelper.bindClick(view.findViewById(R.id.iv_common_login_close), this);
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed before the null check, so every click closes it even when no
        // listener is set.
        dismiss();
        if (listener == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.tv_common_login_account) {
            listener.onAccountLogin();
        } else if (id == R.id.tv_common_login_register) {
            listener.onRegister();
        } else if (id == R.id.iv_common_login_wechat) {
            listener.onWeChatLogin();
        } else if (id == R.id.iv_common_login_qq) {
            listener.onQQLogin();
        } else if (id == R.id.iv_common_login_close) {
            // The close icon ends the host through the listener instead of just closing the
            // dialog.
            listener.finish();
        }
    }
}
