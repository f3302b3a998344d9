/*
 * Handles the verification-code step of registration. EventPostSuccessJump supplies the phone,
 * shows its masked form and starts the resend countdown from the stored remaining seconds. Typing
 * exactly six characters, or tapping next, asks RegisterVCodePresenter to verify the code. A
 * successful verify posts EventRegister2SetPWJump, which carries the code on to
 * RegisterSetNickFragment. Tapping the resend link opens a dialog that posts a voice or SMS resend
 * event, and an incoming SMSContent event fills the code field directly.
 */
package duia.duiaapp.login.ui.userlogin.register.view;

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
import duia.duiaapp.login.core.helper.SharePreHelper;
import duia.duiaapp.login.core.helper.ToastHelper;
import duia.duiaapp.login.core.model.SMSContent;
import duia.duiaapp.login.core.util.CommonUtils;
import duia.duiaapp.login.core.view.LoginLoadingLayout;
import duia.duiaapp.login.core.view.LoginSendCodeDialog;
import duia.duiaapp.login.ui.userlogin.register.event.EventPostSuccessJump;
import duia.duiaapp.login.ui.userlogin.register.event.EventRegister2SetPWJump;
import duia.duiaapp.login.ui.userlogin.register.presenter.RegisterVCodePresenter;
import duia.duiaapp.login.ui.userlogin.retrieve.event.EventMsgAgainSendCode;
import duia.duiaapp.login.ui.userlogin.retrieve.event.EventSendVoiceCode;
import duia.duiaapp.login.ui.userlogin.view.AutoCompleteLoginView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 注册-验证码页面
 */

public class RegisterVcodeFragment extends DFragment implements RegisterView.RegisterVerifyVcodeView {
    private TextView tv_registervcode_next;
    private TextView tv_vcodelogin_vcodeobtain;
    private TextView tv_registervcode_showp;
    private AutoCompleteLoginView act_vcodelogin_inputvcode;
    private String mPhone;
    private CountDownTimer mTimer;
    private RegisterVCodePresenter registerVerifyVcodePresenter;
    private LoginLoadingLayout mLoading;

    @Override
    public int getCreateViewLayoutId() {
        return LoginResource.LayoutRes.fragment_login_registervcode;
    }

    @Override
    public void initDataBeforeView() {

    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        tv_registervcode_next = FBIF(LoginResource.Id.tv_registervcode_next);
        tv_registervcode_showp = FBIF(LoginResource.Id.tv_registervcode_showp);
        act_vcodelogin_inputvcode = FBIF(LoginResource.Id.act_vcodelogin_inputvcode);
        mLoading = FBIF(LoginResource.Id.fl_registercode_loading);

    }

    @Override
    public void initDataAfterView() {
        // Unlike the other register fragments, this one creates its presenter after the views are
        // bound.
        registerVerifyVcodePresenter = new RegisterVCodePresenter(this);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        tv_vcodelogin_vcodeobtain = FBIF(LoginResource.Id.tv_vcodelogin_vcodeobtain);
    }

    @Override
    public void initListener() {

        BindingClickHelper.setOnClickListener(tv_registervcode_next, this);
        BindingClickHelper.setOnClickListener(tv_vcodelogin_vcodeobtain, this);
        BindingClickHelper.setTextChangesListener(act_vcodelogin_inputvcode, new BaseViewImpl.TextViewChanges() {
            @Override
            public void onTextViewChanges(CharSequence s) {
                // Six characters start verification at once. The button is made non-clickable in
                // both branches, so only a no-network result, verifyError or verifySucess makes it
                // clickable again.
                if (s.length() == 6) {
                    tv_registervcode_next.setBackgroundResource(LoginResource.Drawable2.shape_login_corner_point);
                    tv_registervcode_next.setTextColor(ContextCompat.getColor(getContext(), LoginResource.Color2.cl_ffffff));
                    tv_registervcode_next.setClickable(false);
                    verifyVcodeNext();
                } else {
                    tv_registervcode_next.setBackgroundResource(LoginResource.Drawable2.shape_login_corner);
                    tv_registervcode_next.setTextColor(ContextCompat.getColor(getContext(), LoginResource.Color2.cl_999999));
                    tv_registervcode_next.setClickable(false);
                }

            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (v.getId() == LoginResource.Id.tv_registervcode_next) {
            verifyVcodeNext();
        } else if (v.getId() == LoginResource.Id.tv_vcodelogin_vcodeobtain) {
            if (!CommonUtils.hasNetWorkConection()) {
                ToastHelper.showCenterMessage(ApplicationsHelper.context().getString(LoginResource.StringRes.toast_d_login_nonetwork));
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            showDialog();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 验证验证码
     */
    private void verifyVcodeNext() {
        // Without a network no loading is shown, and the button is re-enabled so the user can
        // retry.
        if (!CommonUtils.hasNetWorkConection()) {
            ToastHelper.showCenterMessage(ApplicationsHelper.context().getString(LoginResource.StringRes.toast_d_login_nonetwork));
            tv_registervcode_next.setClickable(true);
        } else {
            mLoading.showLoading();
            registerVerifyVcodePresenter.verifyVcode();

        }
    }

    /**
     * 展示获取验证码的dilog消息
     */
    private void showDialog() {
        // The dialog listener is set again on each call, so each button posts its resend event and
        // then closes the dialog.
        final LoginSendCodeDialog dialog = LoginSendCodeDialog.getInstance();
        dialog.loginDialogOnClick(new LoginSendCodeDialog.loginDialogClick() {
            @Override
            public void voiceSend() {
                EventBusHelper.post(new EventSendVoiceCode(3));
                dialog.dismiss();
            }

            @Override
            public void msgSend() {
                EventBusHelper.post(new EventMsgAgainSendCode(2));
                dialog.dismiss();
            }
        });
        FragmentManager fm = getFragmentManager();
        // DialogFragment instances are shown through VdsAgent so the analytics SDK can track them;
        // any other dialog is shown directly.
        if (dialog instanceof DialogFragment) {
            VdsAgent.showDialogFragment(dialog,fm,null);
        } else {
            dialog.show(fm, null);

        }
    }

    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void eGetPhone(EventPostSuccessJump eventPostVcodeSuscess) {
        if (eventPostVcodeSuscess != null) {
            // The substrings need a phone of at least 11 characters. For "12345678901", the text
            // is formatted with "123" and "901".
            if (CommonUtils.checkString(eventPostVcodeSuscess.phone)) {
                mPhone = eventPostVcodeSuscess.phone;
                tv_registervcode_showp.setText(String.format(getString(LoginResource.StringRes.str_login_e_showphone), eventPostVcodeSuscess.phone.substring(0, 3), eventPostVcodeSuscess.phone.substring(8, 11)));

                // The stored seconds set the countdown length. If the value is 0, CountDownTimer
                // calls onFinish immediately, and the resend link becomes active at once.
                countDownStart(SharePreHelper.getDownTime());
            }
        }
    }

    /**
     * 验证码倒计时开始
     */
    private void countDownStart(int downTime) {
        // Stopping the previous timer also runs its onFinish, which resets the link and writes 0
        // as the stored down time before the new timer starts.
        stopTimer();
        // The seconds are converted to milliseconds with 1 s ticks, so 60 gives 60000 ms. The
        // label shows whole seconds truncated by integer division, such as "重新获取 (59)".
        mTimer = new CountDownTimer(downTime * 1000, 1000L) {

            @Override
            public void onTick(long millisUntilFinished) {
                tv_vcodelogin_vcodeobtain.setTextColor(ContextCompat.getColor(ApplicationsHelper.context(), LoginResource.Color2.cl_999999));
                tv_vcodelogin_vcodeobtain.setText("重新获取" + " (" + millisUntilFinished / 1000 + ")");
                tv_vcodelogin_vcodeobtain.setClickable(false);
            }

            @Override
            public void onFinish() {
                tv_vcodelogin_vcodeobtain.setText("重新获取");
                tv_vcodelogin_vcodeobtain.setTextColor(ContextCompat.getColor(ApplicationsHelper.context(), LoginResource.Color2.cl_47c88a));
                tv_vcodelogin_vcodeobtain.setClickable(true);
                // Clears the stored remaining time so the next countdown starts from 0 unless the
                // stored value is set again elsewhere.
                SharePreHelper.setDownTime(0);
            }
        };
        mTimer.start();
    }

    @Override
    public String getInputVcode() {
        return act_vcodelogin_inputvcode.getText().toString().trim();
    }

    @Override
    public String getPhone() {
        return mPhone;
    }

    @Override
    public void verifyError() {
        mLoading.showContent();
        // Guards against a late presenter callback arriving before the button is bound.
        if (tv_registervcode_next != null) {
            tv_registervcode_next.setClickable(true);
        }
    }

    @Override
    public void verifySucess(String code) {
        mLoading.showContent();
        // The verified code travels by event to RegisterSetNickFragment.getCode. The button is
        // re-enabled afterwards so the step can be repeated.
        EventBusHelper.post(new EventRegister2SetPWJump(code, 1, 2));
        tv_registervcode_next.setClickable(true);

    }

    /**
     * 停止倒计时
     */
    private void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            // cancel alone does not run onFinish, so it is called by hand to reset the resend link
            // and the stored down time.
            mTimer.onFinish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        registerVerifyVcodePresenter.removeView();
        // Stopping the timer on destroy also writes 0 as the stored down time through onFinish.
        stopTimer();
    }
    /**
     * 切换回当前Fragment的时候，取消“加载中”的效果
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Clears a leftover loading overlay when the user returns to this page. The outer check
        // covers calls made before the view is bound.
        if (mLoading!=null) {
            if (mLoading.isLoading() && isVisibleToUser) {
                mLoading.showContent();

            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void getCodeByReceiver(SMSContent smsContent){
        // Setting the text fires the text watcher, so a six-character code from the SMS starts
        // verification without a tap.
        if (act_vcodelogin_inputvcode!=null&&!TextUtils.isEmpty(smsContent.dynamicCode)) {
            act_vcodelogin_inputvcode.setText(smsContent.dynamicCode);
        }
    }
}
