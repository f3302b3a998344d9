/*
 * Runs a login screen where the user signs in with a phone number and a one-time code. Typing an
 * 11-character phone number enables the "obtain" button. Tapping it sends a code through
 * LoginVerificationPresenter, after checking the agreement box and the network. A successful send
 * stores a state value and starts a 60-second resend countdown. Typing a 6-character code then
 * runs checkCode, which uses that stored state to pick verifyCode or verifyCodeLogin. The
 * presenter reports back through codeLoginSucess, verifyCode2Register, sendError or loginError,
 * which hide the loading layout. The two text listeners share the mPhoneNotNull and pwNotNull
 * flags so that login is enabled only when both fields are complete.
 */
package duia.duiaapp.login.ui.userlogin.login.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.evdanix.studyrecord.util.StudyRecordUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.base.BaseViewImpl;
import duia.duiaapp.login.core.base.DFragment;
import duia.duiaapp.login.core.helper.ApplicationsHelper;
import duia.duiaapp.login.core.helper.BindingClickHelper;
import duia.duiaapp.login.core.helper.EventBusHelper;
import duia.duiaapp.login.core.helper.LoginUISettingHelper;
import duia.duiaapp.login.core.helper.SharePreHelper;
import duia.duiaapp.login.core.helper.ToastHelper;
import duia.duiaapp.login.core.helper.UmengTJHelper;
import duia.duiaapp.login.core.model.SMSContent;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.util.CommonUtils;
import duia.duiaapp.login.core.util.CountDownTimerUtil;
import duia.duiaapp.login.core.view.LoginLoadingLayout;
import duia.duiaapp.login.core.view.LoginSendCodeDialog;
import duia.duiaapp.login.ui.userlogin.login.atlast.LoginUserInfoManage;
import duia.duiaapp.login.ui.userlogin.login.event.Event2RegisterSetPWJump;
import duia.duiaapp.login.ui.userlogin.login.presenter.LoginVerificationPresenter;
import duia.duiaapp.login.ui.userlogin.register.view.RegisterActivity;
import duia.duiaapp.login.ui.userlogin.view.AutoCompleteLoginView;
import duia.duiaapp.login.ui.userlogin.view.ClearEditText;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * desc:验证码登录Fragment
 */

public class LoginVerificationFragment extends DFragment implements LoginView.ILoginVerificationView {
    private ClearEditText act_vcodelogin_inputphone;
    private TextView tv_vcodelogin_login;
    private TextView tv_vcodelogin_vcodeobtain;
    private AutoCompleteLoginView act_vcodelogin_inputvcode;
    //成功发送验证码的状态用于验证验证码是否有效
    private int mSucessState;
    private LoginVerificationPresenter loginVerificationPresenter;
    private CheckBox cb_login_agreement;
    private LoginLoadingLayout mFl_code_loading;
    /**
     * Countdown for the resend button; countDownStart replaces it on each successful send, and
     * stopTimer cancels it.
     */
    private CountDownTimer mTimer;
    //手机号码是否为空
    private boolean mPhoneNotNull;
    //密码是否为空
    private boolean pwNotNull;


    @Override
    public int getCreateViewLayoutId() {
        return R.layout.fragment_login_vcodelogin;
    }

    @Override
    public void initDataBeforeView() {

    }

    @Override
    public void findView(View rootView, Bundle savedInstanceState) {
        tv_vcodelogin_login = (TextView) FBIF(R.id.tv_vcodelogin_login);
        act_vcodelogin_inputphone = (ClearEditText) FBIF(R.id.act_vcodelogin_inputphone);
        tv_vcodelogin_vcodeobtain = (TextView) FBIF(R.id.tv_vcodelogin_vcodeobtain);
        act_vcodelogin_inputvcode = (AutoCompleteLoginView) FBIF(R.id.act_vcodelogin_inputvcode);
        // The agreement checkbox is looked up in the host activity, not in this fragment's root,
        // so the activity layout must contain it; if the lookup returns null, initView fails at
        // setOnCheckedChangeListener.
        cb_login_agreement = (CheckBox) getActivity().findViewById(R.id.cb_login_agreement);
        mFl_code_loading= (LoginLoadingLayout) FBIF(R.id.fl_code_loading);
    }

    @Override
    public void initDataAfterView() {
        // The presenter receives this fragment as its view, and onDestroy detaches it again with
        // removeView.
        loginVerificationPresenter = new LoginVerificationPresenter(this);
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        // Pre-fills the last saved phone number, so the phone text listener can enable the obtain
        // button without any typing.
        if(SharePreHelper.getPhoneAccount() !=null && !TextUtils.isEmpty(SharePreHelper.getPhoneAccount()) && act_vcodelogin_inputphone!=null){
            act_vcodelogin_inputphone.setText(SharePreHelper.getPhoneAccount());
            act_vcodelogin_inputphone.setSelection(SharePreHelper.getPhoneAccount().length());// 将光标移至文字末尾
        }

        cb_login_agreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                VdsAgent.onCheckedChanged(this, compoundButton, isCheck);
                // Checking the box makes login clickable again, but unchecking it changes nothing;
                // checkCode re-reads isChecked and shows the agreement toast instead.
                if (isCheck) {
                    tv_vcodelogin_login.setClickable(true);
                }
            }
        });
    }

    @Override
    public void initListener() {
        BindingClickHelper.setOnClickListener(tv_vcodelogin_vcodeobtain, this);
        BindingClickHelper.setOnClickListener(tv_vcodelogin_login, this);
        BindingClickHelper.setTextChangesListener(act_vcodelogin_inputphone, new BaseViewImpl.TextViewChanges() {
            @Override
            public void onTextViewChanges(CharSequence s) {
                // Only exactly 11 characters counts as a complete number, so 10 or 12 characters
                // grey out the obtain button and disable login. Login is enabled only if pwNotNull
                // is also set, which means the code field holds exactly six characters.
                if (s.length() == 11) {
                    mPhoneNotNull = true;
                    tv_vcodelogin_vcodeobtain.setClickable(true);
                    tv_vcodelogin_vcodeobtain.setTextColor(ContextCompat.getColor(getContext(),R.color.cl_47c88a));
                    if (pwNotNull) {
                        setLoginClick();
                    } else {
                        setLoginNoClick();
                    }
                } else {
                    mPhoneNotNull = false;
                    tv_vcodelogin_vcodeobtain.setClickable(false);
                    tv_vcodelogin_vcodeobtain.setTextColor(ContextCompat.getColor(getContext(),R.color.cl_999999));
                    setLoginNoClick();
                }
            }
        });
        BindingClickHelper.setTextChangesListener(act_vcodelogin_inputvcode, new BaseViewImpl.TextViewChanges() {
            @Override
            public void onTextViewChanges(CharSequence s) {
                // A six-character code with an eleven-character phone triggers checkCode at once;
                // the login button is made unclickable first so a tap cannot start a second
                // verification while this one runs. loginError, or checkCode when it starts no
                // verification, makes it clickable again.
                if (s.length() == 6) {
                    pwNotNull = true;
                    if (mPhoneNotNull) {
                        setLoginClick();
                        tv_vcodelogin_login.setClickable(false);
                        checkCode();
                    } else {
                        setLoginNoClick();
                    }
                } else {
                    pwNotNull = false;
                    setLoginNoClick();
                }
            }
        });
    }
    public void setLoginNoClick() {
        LoginUISettingHelper.setNoClick(tv_vcodelogin_login);
    }

    /**
     * Clickability is set directly before the helper applies the enabled styling, so the button
     * can be tapped again after the auto-check disabled it.
     */
    public void setLoginClick() {
        tv_vcodelogin_login.setClickable(true);
        LoginUISettingHelper.setClick(tv_vcodelogin_login);
    }
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // A manual tap takes the same route as the automatic check on a six-character code.
        if (v.getId() == R.id.tv_vcodelogin_login) {
            checkCode();

        } else if (v.getId() == R.id.tv_vcodelogin_vcodeobtain) {
            // Sending a code needs a checked agreement box and a network connection; only then is
            // showDialog reached.
            if (cb_login_agreement.isChecked()) {
                if (!CommonUtils.hasNetWorkConection()) {
                    duia.duiaapp.login.core.helper.ToastHelper.showCenterMessage(ApplicationsHelper.context().getString(R.string.toast_d_login_nonetwork));
                    // The trace exit is recorded before the early return, so every enter call
                    // still gets its matching exit.
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                showDialog();
            }else{
                duia.duiaapp.login.core.helper.ToastHelper.showCenterMessage(ApplicationsHelper.context().getString(R.string.str_login_e_useraffair));

            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Each branch that starts no verification makes the login button clickable again. The loading
     * layout shown before a presenter call is hidden later by one of the result callbacks. An
     * exception is only printed, so the button may then stay unclickable.
     */
    private void checkCode() {
        try {
            if (cb_login_agreement.isChecked()) {
                if (!CommonUtils.hasNetWorkConection()) {
                    duia.duiaapp.login.core.helper.ToastHelper.showCenterMessage(ApplicationsHelper.context().getString(R.string.toast_d_login_nonetwork));
                    tv_vcodelogin_login.setClickable(true);
                    return;
                }
                // For example, a send that reports state 6 leads to verifyCodeLogin. A retry after
                // error -6 reports state 1 and leads to verifyCode. Before any successful send,
                // mSucessState is still 0, so only the "send a code first" toast appears.
                if (mSucessState == 1) {
                    mFl_code_loading.showLoading();
                    loginVerificationPresenter.verifyCode();
                } else if (mSucessState == 6) {
                    mFl_code_loading.showLoading();
                    loginVerificationPresenter.verifyCodeLogin();
                } else {
                    duia.duiaapp.login.core.helper.ToastHelper.showCenterMessage("请先发送验证码");
                    tv_vcodelogin_login.setClickable(true);
                }
            }else{
                duia.duiaapp.login.core.helper.ToastHelper.showCenterMessage(ApplicationsHelper.context().getString(R.string.str_login_e_useraffair));
                tv_vcodelogin_login.setClickable(true);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private void showDialog() {
        /**
         * 如果是两次发送的，需要弹窗选择发送方式
         */
        if (SharePreHelper.getTwotSendCode()) {
            final LoginSendCodeDialog sendCodeDialog = LoginSendCodeDialog.getInstance();
            sendCodeDialog.loginDialogOnClick(new LoginSendCodeDialog.loginDialogClick() {
                @Override
                public void voiceSend() {
                    loginVerificationPresenter.sendCode(2, 6);
                    sendCodeDialog.dismiss();
                }

                @Override
                public void msgSend() {
                    loginVerificationPresenter.sendCode(1, 6);
                    sendCodeDialog.dismiss();
                }
            });
            FragmentManager fm = getFragmentManager();
            if (!(sendCodeDialog instanceof DialogFragment)) {
                sendCodeDialog.show(fm, null);
            } else {
                VdsAgent.showDialogFragment((DialogFragment) sendCodeDialog, fm, null);
            }
        } else {
            loginVerificationPresenter.sendCode(1, 6);
        }
    }

    @Override
    public String getInputPhone() {
        // Both getters return trimmed text, which is what the presenter reads when it sends or
        // verifies.
        return act_vcodelogin_inputphone.getText().toString().trim();
    }

    @Override
    public String getInputCode() {
        return act_vcodelogin_inputvcode.getText().toString().trim();
    }

    @Override
    public void codeLoginSucess(UserInfoEntity userInfoEntity) {
        try {
            // Re-enables the obtain button, hands the returned user to LoginUserInfoManage
            // together with the host activity, then reports the login to analytics and the study
            // record. Any exception is printed and swallowed, which would leave the loading layout
            // visible.
            tv_vcodelogin_vcodeobtain.setClickable(true);
            LoginUserInfoManage.getInstance().setUserInfo(getActivity(), userInfoEntity);
            UmengTJHelper.tjLoginSuccessUmg("验证码登录成功");
            StudyRecordUtil.onUserLogin(userInfoEntity.getId(), "", "");
            mFl_code_loading.showContent();
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    @Override
    public void sendSucess(int sendType, int state) {
        // Success toasts exist only for types 1 and 2. A state other than 1 or 6 leaves
        // mSucessState unchanged. The 60-second wait is written to preferences, passed to
        // CountDownTimerUtil and started locally, and the phone is saved for the next pre-fill.
        mFl_code_loading.showContent();
        if (sendType == 1) {
            duia.duiaapp.login.core.helper.ToastHelper.showCenterMessage(ApplicationsHelper.context().getString(R.string.toast_d_sucessToObtainVCode));
        } else if (sendType == 2) {
            duia.duiaapp.login.core.helper.ToastHelper.showCenterMessage(ApplicationsHelper.context().getString(R.string.toast_d_sucessVoiceCode));
        }
        if (state == 1) {
            mSucessState = state;
        } else if (state == 6) {
            mSucessState = state;
        }
        SharePreHelper.setDownTime(60);
        CountDownTimerUtil.Start(60);
        SharePreHelper.SetLoginPhone(getInputPhone());
        countDownStart(60);
        SharePreHelper.setTwoSendCode(true);
    }

    @Override
    public void sendError(int sendType, int errorCode) {
        mFl_code_loading.showContent();
        // Only error -6 triggers anything beyond hiding the loading layout. It resends with the
        // same send type and state 1, so a later success routes checkCode to verifyCode.
        if (errorCode == -6) {
            if (sendType == 1) {
                loginVerificationPresenter.sendCode(1, 1);
            } else if (sendType == 2) {
                loginVerificationPresenter.sendCode(2, 1);
            }
        }
    }


    @Override
    public void verifyCode2Register(String phone, String code) {
        // Opens RegisterActivity with the verified phone and code, fixed task 11 and jump 2, and
        // the host intent's "scheme" bundle. It also posts the same phone and code as an
        // Event2RegisterSetPWJump.
        tv_vcodelogin_vcodeobtain.setClickable(true);
        Intent intent = new Intent(getActivity(), RegisterActivity.class);
        intent.putExtra("task", 11);
        intent.putExtra("jump", 2);
        intent.putExtra("phone", phone);
        intent.putExtra("code", code);
        intent.putExtra("scheme", getActivity().getIntent().getBundleExtra("scheme"));
        startActivity(intent);
        EventBusHelper.post(new Event2RegisterSetPWJump(phone, code));
        try{
            mFl_code_loading.showContent();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void loginError() {
        try{
            // Re-enables the login button that the automatic check disabled, so the user can retry
            // with a corrected code.
            if (tv_vcodelogin_login != null) {
                tv_vcodelogin_login.setClickable(true);
            }
            mFl_code_loading.showContent();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 倒计时
     */
    private void countDownStart(int mDownTime) {
        // Stopping the old timer first keeps only one countdown running. Because stopTimer also
        // calls onFinish, the label is reset before the new ticks start. Each tick shows whole
        // seconds left using integer division, so 45300 ms left shows "(45)".
        stopTimer();
        mTimer = new CountDownTimer(mDownTime * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_vcodelogin_vcodeobtain.setTextColor(ContextCompat.getColor(ApplicationsHelper.context(),R.color.cl_999999));
                tv_vcodelogin_vcodeobtain.setText("重新获取" + " (" + millisUntilFinished / 1000 + ")");
                tv_vcodelogin_vcodeobtain.setClickable(false);
            }

            @Override
            public void onFinish() {
                tv_vcodelogin_vcodeobtain.setText("重新获取");
                tv_vcodelogin_vcodeobtain.setTextColor(ContextCompat.getColor(ApplicationsHelper.context(),R.color.cl_47c88a));
                tv_vcodelogin_vcodeobtain.setClickable(true);
                SharePreHelper.setDownTime(0);

            }
        };
        mTimer.start();
    }

    private void stopTimer() {
        if (mTimer != null) {
            // CountDownTimer.cancel does not call onFinish itself. Calling it by hand re-enables
            // the obtain button, restores its colour and label, and writes 0 to the stored wait.
            mTimer.cancel();
            mTimer.onFinish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loginVerificationPresenter != null) {
            loginVerificationPresenter.removeView();
        }
        // Stopping the timer here keeps tick callbacks from updating this fragment's views after
        // it is destroyed. It also sets the stored wait to 0 through onFinish.
        stopTimer();
    }

    /**
     * Runs on the main thread with priority 100 whenever an SMSContent event reaches this
     * subscriber. It copies a non-empty dynamic code into the code field and ignores empty ones.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void getCodeByReceiver(SMSContent smsContent){
        if (act_vcodelogin_inputvcode!=null && !TextUtils.isEmpty(smsContent.dynamicCode)){
            act_vcodelogin_inputvcode.setText(smsContent.dynamicCode);
        }
    }
}
