/*
 * Second step of password retrieval: the phone number arrives by event from the phone step, is
 * shown masked, and starts the resend countdown. A six-character entry or a tap on next hands the
 * check to the presenter, which answers through verifySucce or verifyError. On success the code is
 * posted forward so the set-password page can follow. Resend is offered only after the countdown
 * ends, and the SMS or voice choice is posted back as an event rather than sent here.
 */
package duia.duiaapp.login.ui.userlogin.retrieve.view;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import duia.duiaapp.login.LoginResource;
import duia.duiaapp.login.core.base.BaseViewImpl;
import duia.duiaapp.login.core.base.DFragment;
import duia.duiaapp.login.core.constant.LoginConstants;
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
import duia.duiaapp.login.ui.userlogin.retrieve.event.EventMessage2CodeJump;
import duia.duiaapp.login.ui.userlogin.retrieve.event.EventMessage2SetPWJump;
import duia.duiaapp.login.ui.userlogin.retrieve.event.EventMsgAgainSendCode;
import duia.duiaapp.login.ui.userlogin.retrieve.event.EventSendVoiceCode;
import duia.duiaapp.login.ui.userlogin.retrieve.presenter.RetrieveVcodePresenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 找回密码第二步：输入发到手机的验证码，通过后带着验证码去设置新密码；倒计时结束后可改发短信或语音。
 */
public class RetrieveVcodeFragment extends DFragment implements RetrieveView.RetrieveVcodeView {
    /**
     * Next button; kept unclickable while a check is running so a second request cannot start, and
     * re-enabled on every outcome.
     */
    private TextView tv_bindvcode_next;
    private TextView iv_bindvcode_title;
    private TextView tv_bindvcode_showp;
    private TextView act_bindvcode_inputvcode;
    private TextView tv_bindvcode_vcodeobtain;
    private LoginLoadingLayout mLoading;
    private RetrieveVcodePresenter retrieveVcodePresenter;
    /**
     * Set only by getPhone; null until the phone step posts EventMessage2CodeJump, and read by the
     * presenter through getInputPhone.
     */
    private String mPhone;
    /**
     * Current resend countdown; replaced on each countDownStart after the old one is stopped.
     */
    private CountDownTimer mTimer;

    @Override
    public int getCreateViewLayoutId() {
        return LoginResource.LayoutRes.fragment_login_bindvcode;
    }

    @Override
    public void initDataBeforeView() {
        // Created before the views so it exists for every callback that follows.
        retrieveVcodePresenter = new RetrieveVcodePresenter(this);
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        tv_bindvcode_next = FBIF(LoginResource.Id.tv_bindvcode_next);
        iv_bindvcode_title = FBIF(LoginResource.Id.iv_bindvcode_title);
        tv_bindvcode_showp = FBIF(LoginResource.Id.tv_bindvcode_showp);
        act_bindvcode_inputvcode = FBIF(LoginResource.Id.act_bindvcode_inputvcode);
        tv_bindvcode_vcodeobtain = FBIF(LoginResource.Id.tv_bindvcode_vcodeobtain);
        mLoading = FBIF(LoginResource.Id.fl_bindvcode_loading);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        iv_bindvcode_title.setText(getText(LoginResource.StringRes.str_login_e_findpw));
    }

    @Override
    public void initDataAfterView() {
    }

    @Override
    public void initListener() {
        BindingClickHelper.setOnClickListener(tv_bindvcode_next, this);
        BindingClickHelper.setOnClickListener(tv_bindvcode_vcodeobtain, this);
        BindingClickHelper.setTextChangesListener(act_bindvcode_inputvcode, new BaseViewImpl.TextViewChanges() {
            @Override
            public void onTextViewChanges(CharSequence s) {
                // 输满 6 位自动校验
                if (s.length() == 6) {
                    LoginUISettingHelper.setClick(tv_bindvcode_next);
                    // Disabled here so a tap on next cannot start a second check while this one
                    // runs; verifySucce, verifyError and the offline branch re-enable it.
                    tv_bindvcode_next.setClickable(false);
                    verifyCodeNext();
                } else {
                    // Any length other than six leaves the button disabled, so pasting seven
                    // digits never triggers a check.
                    LoginUISettingHelper.setNoClick(tv_bindvcode_next);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == LoginResource.Id.tv_bindvcode_next) {
            verifyCodeNext();
        } else if (id == LoginResource.Id.tv_bindvcode_vcodeobtain) {
            // Network is checked before the dialog, so no resend event is posted while offline.
            if (!CommonUtils.hasNetWorkConection()) {
                ToastHelper.showCenterMessage(ApplicationsHelper.context().getString(LoginResource.StringRes.toast_d_login_nonetwork));
            } else {
                showDialog();
            }
        }
    }

    /**
     * Shared by the button and the six-character auto check: hides the keyboard, then either
     * re-enables the button when offline or shows loading and lets the presenter read phone and
     * code through getInputPhone and getInputCode.
     */
    private void verifyCodeNext() {
        CommonUtils.closeSoftInput(getActivity());
        if (!CommonUtils.hasNetWorkConection()) {
            ToastHelper.showCenterMessage(ApplicationsHelper.context().getString(LoginResource.StringRes.toast_d_login_nonetwork));
            tv_bindvcode_next.setClickable(true);
        } else {
            mLoading.showLoading();
            retrieveVcodePresenter.verifyCode();
        }
    }

    /**
     * 重新发送时选短信或语音，由第一步的输入手机号页发送
     */
    private void showDialog() {
        final LoginSendCodeDialog dialog = LoginSendCodeDialog.getInstance();
        dialog.loginDialogOnClick(new LoginSendCodeDialog.loginDialogClick() {
            @Override
            public void voiceSend() {
                // The type constant lets the listener tell that this retrieval flow is the one
                // asking.
                EventBusHelper.post(new EventSendVoiceCode(LoginConstants.sendVoiceCode.RETRIEVE_SEND_VOICE_CODE));
                dialog.dismiss();
            }

            @Override
            public void msgSend() {
                EventBusHelper.post(new EventMsgAgainSendCode(LoginConstants.againSendCode.RETRIEVE_PW));
                dialog.dismiss();
            }
        });
        dialog.show(getFragmentManager(), null);
    }

    /**
     * Main-thread subscriber with priority 100, so it runs before lower-priority subscribers of
     * the same event; an empty phone is ignored and leaves the earlier state in place.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void getPhone(EventMessage2CodeJump event) {
        if (!TextUtils.isEmpty(event.getInputPhone())) {
            mPhone = event.getInputPhone();
            // Expects at least 11 characters: for 13812345678 it passes 138 and 678 to the format
            // string, hiding the middle digits.
            tv_bindvcode_showp.setText(String.format(getString(LoginResource.StringRes.str_login_e_showphone), mPhone.substring(0, 3), mPhone.substring(8, 11)));
            // The countdown length comes from stored seconds, so a remaining time saved elsewhere
            // carries over here.
            countDownStart(SharePreHelper.getDownTime());
        }
    }

    /**
     * Stops any earlier timer first so two timers never update the same label.
     */
    private void countDownStart(int downTime) {
        stopTimer();
        // The long multiplier keeps the product in long arithmetic; a downTime of 60 gives 60000
        // ms with one tick per second.
        mTimer = new CountDownTimer(downTime * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_bindvcode_vcodeobtain.setTextColor(ContextCompat.getColor(ApplicationsHelper.context(), LoginResource.Color2.cl_999999));
                // Shows whole seconds left, so 42500 ms remaining reads as 42.
                tv_bindvcode_vcodeobtain.setText("重新获取 (" + millisUntilFinished / 1000 + ")");
                tv_bindvcode_vcodeobtain.setClickable(false);
            }

            @Override
            public void onFinish() {
                tv_bindvcode_vcodeobtain.setText("重新获取");
                tv_bindvcode_vcodeobtain.setTextColor(ContextCompat.getColor(ApplicationsHelper.context(), LoginResource.Color2.cl_47c88a));
                tv_bindvcode_vcodeobtain.setClickable(true);
                // Clearing the stored time means the next countdown starts from 0 unless something
                // stores a new value.
                SharePreHelper.setDownTime(0);
            }
        };
        mTimer.start();
    }

    /**
     * Cancel alone skips onFinish, so it is called by hand to restore the resend label and clear
     * the stored time.
     */
    private void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.onFinish();
        }
    }

    @Override
    public String getInputPhone() {
        return mPhone;
    }

    @Override
    public String getInputCode() {
        // Trimmed so stray spaces never reach the presenter.
        return act_bindvcode_inputvcode.getText().toString().trim();
    }

    @Override
    public void verifySucce(String code) {
        mLoading.showContent();
        // Moves from page index 1 to page index 2, carrying the verified code.
        EventBusHelper.post(new EventMessage2SetPWJump(code, 1, 2));
        tv_bindvcode_next.setClickable(true);
    }

    @Override
    public void verifyError() {
        mLoading.showContent();
        tv_bindvcode_next.setClickable(true);
    }

    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void getCodeByReceiver(SMSContent content) {
        if (act_bindvcode_inputvcode != null && !TextUtils.isEmpty(content.dynamicCode)) {
            act_bindvcode_inputvcode.setText(content.dynamicCode);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // A loading view left on from an earlier visit is cleared when the page becomes visible
        // again.
        if (mLoading != null && mLoading.isLoading() && isVisibleToUser) {
            mLoading.showContent();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the presenter from this view, then stops the timer so it no longer ticks after
        // destruction.
        retrieveVcodePresenter.removeView();
        stopTimer();
    }
}
