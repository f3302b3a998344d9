/*
 * Runs the verification-code step of registration: it gets the phone number through an EventBus
 * event, shows part of it, and starts a resend countdown whose length comes from SharePreHelper.
 * AuthVerifyCodePresenter checks the code, either when the next button is tapped or automatically
 * once exactly six characters are entered, including a code filled in from an SMSContent event. On
 * success it posts EventAuth2SetPWJump with the code, and AuthSetPWFragment stores that code for
 * the password step. The resend button opens a dialog that posts a voice or SMS resend event
 * rather than calling the presenter.
 */
package duia.duiaapp.login.ui.userlogin.auth.view;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import duia.duiaapp.login.LoginResource;
import duia.duiaapp.login.core.base.BaseViewImpl;
import duia.duiaapp.login.core.base.DFragment;
import duia.duiaapp.login.core.helper.ApplicationsHelper;
import duia.duiaapp.login.core.helper.BindingClickHelper;
import duia.duiaapp.login.core.helper.EventBusHelper;
import duia.duiaapp.login.core.helper.LoginUISettingHelper;
import duia.duiaapp.login.core.helper.SharePreHelper;
import duia.duiaapp.login.core.helper.ToastHelper;
import duia.duiaapp.login.core.model.SMSContent;
import duia.duiaapp.login.core.util.CommonUtils;
import duia.duiaapp.login.core.view.LoginLoadingLayout;
import duia.duiaapp.login.core.view.LoginSendCodeDialog;
import duia.duiaapp.login.ui.userlogin.auth.event.EventAuth2CodeJump;
import duia.duiaapp.login.ui.userlogin.auth.event.EventAuth2SetPWJump;
import duia.duiaapp.login.ui.userlogin.auth.presenter.AuthVerifyCodePresenter;
import duia.duiaapp.login.ui.userlogin.retrieve.event.EventMsgAgainSendCode;
import duia.duiaapp.login.ui.userlogin.retrieve.event.EventSendVoiceCode;
import duia.duiaapp.login.ui.userlogin.view.AutoCompleteLoginView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 验证验证码view
 */
public class AuthVcodeFragment extends DFragment implements AuthView.IAuthVerifyCode {
    private TextView tv_bindvcode_next;//下一步
    private AuthVerifyCodePresenter authVerifyCodePresenter;//验证验证码presenter
    private TextView iv_bindvcode_title;//验证码title
    private TextView tv_bindvcode_showp;//手机提醒
    private AutoCompleteLoginView act_bindvcode_inputvcode;//输入验证码
    private TextView tv_bindvcode_vcodeobtain;//获取验证码
    private String mPhone;//电话
    /**
     * Only one countdown is active at a time, because countDownStart stops any earlier timer
     * before creating a new one.
     */
    private CountDownTimer mTimer;//计时器
    private LoginLoadingLayout mLoading;//loading

    @Override
    public int getCreateViewLayoutId() {
        return LoginResource.LayoutRes.fragment_login_bindvcode;
    }

    @Override
    public void initDataBeforeView() {
        authVerifyCodePresenter = new AuthVerifyCodePresenter(this);
    }

    @Override
    public void findView(View v, Bundle savedInstanceState) {
        tv_bindvcode_next = FBIF(LoginResource.Id.tv_bindvcode_next);
        iv_bindvcode_title = FBIF(LoginResource.Id.iv_bindvcode_title);
        tv_bindvcode_showp = FBIF(LoginResource.Id.tv_bindvcode_showp);
        act_bindvcode_inputvcode = FBIF(LoginResource.Id.act_bindvcode_inputvcode);
        tv_bindvcode_vcodeobtain = FBIF(LoginResource.Id.tv_bindvcode_vcodeobtain);
        mLoading = (LoginLoadingLayout) FBIF(LoginResource.Id.fl_bindvcode_loading);
    }

    @Override
    public void initDataAfterView() {
    }

    @Override
    public void initView(View vi, Bundle savedInstanceState) {
        iv_bindvcode_title.setText(getText(LoginResource.StringRes.str_login_e_bindphone));
    }

    @Override
    public void initListener() {
        BindingClickHelper.setOnClickListener(tv_bindvcode_next, this);
        BindingClickHelper.setOnClickListener(tv_bindvcode_vcodeobtain, this);
        BindingClickHelper.setTextChangesListener(act_bindvcode_inputvcode, new BaseViewImpl.TextViewChanges() {
            @Override
            public void onTextViewChanges(CharSequence s) {
                // At exactly six characters verification starts by itself. The next button is
                // styled active but made unclickable, so a tap cannot start a second check. It
                // becomes clickable again in verifyCodeNext when offline, or in VerifyCodeSeccess
                // and VerifyCodeError.
                if (s.length() == 6) {
                    LoginUISettingHelper.setClick(tv_bindvcode_next);
                    tv_bindvcode_next.setClickable(false);
                    verifyCodeNext();
                } else {
                    LoginUISettingHelper.setNoClick(tv_bindvcode_next);
                }
            }
        });

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == LoginResource.Id.tv_bindvcode_next) {
            verifyCodeNext();
        } else if (id == LoginResource.Id.tv_bindvcode_vcodeobtain) {
            // With no network, a centered toast is shown instead of the resend dialog.
            if (!CommonUtils.hasNetWorkConection()) {
                ToastHelper.showCenterMessage(ApplicationsHelper.context().getString(LoginResource.StringRes.toast_d_login_nonetwork));
            } else {
                showDialog();
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Shared by the next button and the six-character auto-check. When offline it restores
     * clickability and shows no loading. Otherwise the loading layer stays up until
     * VerifyCodeSeccess or VerifyCodeError hides it.
     */
    private void verifyCodeNext() {
        CommonUtils.closeSoftInput(getActivity());
        if (!CommonUtils.hasNetWorkConection()) {
            ToastHelper.showCenterMessage(ApplicationsHelper.context().getString(LoginResource.StringRes.toast_d_login_nonetwork));
            tv_bindvcode_next.setClickable(true);
        } else {
            mLoading.showLoading();
            authVerifyCodePresenter.VerifyCode();
        }
    }

    private void showDialog() {
        // Each dialog choice posts its resend event and then dismisses the dialog; the resend
        // itself is left to whatever subscribes to EventSendVoiceCode or EventMsgAgainSendCode.
        final LoginSendCodeDialog sendCodeDialog = LoginSendCodeDialog.getInstance();
        //自定义dialog接口
        sendCodeDialog.loginDialogOnClick(new LoginSendCodeDialog.loginDialogClick() {
            @Override
            public void voiceSend() {
                EventBusHelper.post(new EventSendVoiceCode(1));
                sendCodeDialog.dismiss();
            }

            @Override
            public void msgSend() {
                EventBusHelper.post(new EventMsgAgainSendCode(4));
                sendCodeDialog.dismiss();
            }
        });
        FragmentManager fragmentManager = getFragmentManager();
        // A DialogFragment is shown through the instrumentation hook, and any other type is shown
        // with its own show call.
        if (!(sendCodeDialog instanceof DialogFragment)) {
            //出现dialog
            sendCodeDialog.show(fragmentManager, null);
        } else {
            VdsAgent.showDialogFragment((DialogFragment) sendCodeDialog, fragmentManager, null);
        }
    }

    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void getPhone(EventAuth2CodeJump b) {
        // An empty or null phone is ignored. The hint uses characters 0–2 and 8–10, e.g.
        // 12345678901 gives 123 and 901, so the number needs at least 11 characters.
        if (b.phone != null && b.phone.length() > 0) {
            // The stored phone is what getInputPhone returns to the presenter. The countdown that
            // follows starts from SharePreHelper.getDownTime() seconds.
            mPhone = b.phone;
            tv_bindvcode_showp.setText(String.format(getString(LoginResource.StringRes.str_login_e_showphone),mPhone.substring(0, 3),mPhone.substring(8, 11)));
            //跳到当前界面的时候，开始计时
            countDownStart(SharePreHelper.getDownTime());
        }
    }

    @Override
    public String getInputCode() {
        String vcode = act_bindvcode_inputvcode.getText().toString().trim();
        return vcode;
    }

    @Override
    public String getInputPhone() {
        return mPhone;
    }

    @Override
    public void VerifyCodeSeccess(String code) {
        mLoading.showContent();
        // The code goes to AuthSetPWFragment.getPhone(EventAuth2SetPWJump), which keeps it as
        // mCode for the password step.
        EventBusHelper.post(new EventAuth2SetPWJump(code, 1, 2));
        tv_bindvcode_next.setClickable(true);
    }

    @Override
    public void VerifyCodeError() {
        mLoading.showContent();
        if (tv_bindvcode_next != null) {
            tv_bindvcode_next.setClickable(true);
        }
    }


    private void countDownStart(int downTime) {
        stopTimer();
        // downTime is in seconds and the timer ticks every second. For example, 60 gives a 60000
        // ms timer whose label counts down in whole seconds, from about 59 to 1, before onFinish
        // restores the button.
        mTimer = new CountDownTimer(downTime * 1000, 1000) {
            @Override
            public void onTick(long l) {
                tv_bindvcode_vcodeobtain.setTextColor(ContextCompat.getColor(ApplicationsHelper.context(), LoginResource.Color2.cl_999999));
                tv_bindvcode_vcodeobtain.setText("重新获取 (" + l / 1000 + ")");
                tv_bindvcode_vcodeobtain.setClickable(false);
            }

            @Override
            public void onFinish() {
                tv_bindvcode_vcodeobtain.setText("重新获取");
                tv_bindvcode_vcodeobtain.setTextColor(ContextCompat.getColor(ApplicationsHelper.context(), LoginResource.Color2.cl_47c88a));
                tv_bindvcode_vcodeobtain.setClickable(true);
                // Stores 0 as the remaining time when the wait ends, including when stopTimer
                // forces the finish.
                SharePreHelper.setDownTime(0);
            }
        };
        mTimer.start();
    }

    /**
     * Cancelling alone would leave the button grey and disabled, so onFinish is called directly to
     * restore the button and reset the stored time.
     */
    private void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.onFinish();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        authVerifyCodePresenter.removeView();
        // Stopping the timer here keeps its ticks from touching views after the fragment is
        // destroyed.
        stopTimer();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (mLoading != null && mLoading.isLoading() && isVisibleToUser) {
            mLoading.showContent();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void getCodeByReceiver(SMSContent content) {
        // Puts a code read from an incoming SMS into the same field the six-character check
        // watches; the event is ignored if the view is not bound yet or the code is empty.
        if (act_bindvcode_inputvcode != null && !TextUtils.isEmpty(content.dynamicCode)) {
            act_bindvcode_inputvcode.setText(content.dynamicCode);
        }
    }
}
