/*
 * Shows a centered dialog with two text views and forwards a tap on either to a caller-supplied
 * loginDialogClick, one callback method per view. getInstance creates and configures it, and the
 * caller registers the callback with loginDialogOnClick. onActivityCreated finds both views once
 * the dialog view exists and binds them to onClick.
 */
package duia.duiaapp.login.core.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import duia.duiaapp.login.LoginResource;
import duia.duiaapp.login.core.base.BaseViewImpl;
import duia.duiaapp.login.core.helper.BaseDialogHelper;
import duia.duiaapp.login.core.helper.BindingClickHelper;
import duia.duiaapp.login.core.util.CommonUtils;

public class LoginSendCodeDialog extends BaseDialogHelper implements BaseViewImpl.OnClickListener {
    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(LoginResource.LayoutRes.dialog_login_sendcode, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        RelativeLayout rl_content_layout = (RelativeLayout) view.findViewById(LoginResource.Id.rl_content_layout);
        rl_content_layout.setBackground(CommonUtils.setDrawable(8, 0, LoginResource.Color2.cl_ffffff, LoginResource.Color2.cl_ffffff));
        TextView tv_voicesend = (TextView) view.findViewById(LoginResource.Id.tv_voicesend);
        TextView tv_msgsend = (TextView) view.findViewById(LoginResource.Id.tv_msgsend);
        BindingClickHelper.setOnClickListener(tv_voicesend, this);
        BindingClickHelper.setOnClickListener(tv_msgsend, this);
    }

    public static LoginSendCodeDialog getInstance() {
        LoginSendCodeDialog loginSendCodeDialog = new LoginSendCodeDialog();
        // Back cancels the dialog but a touch outside does not, and the dialog is centered both
        // horizontally and vertically.
        loginSendCodeDialog.setCanceledBack(true);
        loginSendCodeDialog.setCanceledOnTouchOutside(false);
        loginSendCodeDialog.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        return loginSendCodeDialog;
    }

    /**
     * Must be set through loginDialogOnClick before either view is tapped, because onClick calls
     * it without a check.
     */
    loginDialogClick click;

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Dispatches by view id, and taps on any other view pass through with only the tracing
        // calls.
        int i = v.getId();
        if (i == LoginResource.Id.tv_voicesend) {
            click.voiceSend();

        } else if (i == LoginResource.Id.tv_msgsend) {
            click.msgSend();

        }
        NBSEventTraceEngine.onClickEventExit();
    }

    public void loginDialogOnClick(loginDialogClick click) {
        this.click = click;
    }

    public interface loginDialogClick {
        void voiceSend();

        void msgSend();
    }
}
