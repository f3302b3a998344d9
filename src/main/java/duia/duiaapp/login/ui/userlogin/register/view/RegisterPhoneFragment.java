/*
 * Forms the first registration step: it collects a phone number and asks the presenter for a
 * verification code. On success it posts an EventPostSuccessJump, which the host activity turns
 * into a move to the code-entry page. When the same phone is entered while the countdown is still
 * running, it skips the request and jumps straight away. It also receives resend and voice-code
 * requests posted by later steps and forwards them to the presenter as send type 1 or 2. The
 * agreement checkbox is read from the host activity's layout, so this fragment depends on being
 * hosted there.
 */
package duia.duiaapp.login.ui.userlogin.register.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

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
import duia.duiaapp.login.core.util.CommonUtils;
import duia.duiaapp.login.core.util.CountDownTimerUtil;
import duia.duiaapp.login.core.view.LoginLoadingLayout;
import duia.duiaapp.login.ui.userlogin.register.event.EventPostSuccessJump;
import duia.duiaapp.login.ui.userlogin.register.presenter.RegisterPhonePresenter;
import duia.duiaapp.login.ui.userlogin.retrieve.event.EventMsgAgainSendCode;
import duia.duiaapp.login.ui.userlogin.retrieve.event.EventSendVoiceCode;
import duia.duiaapp.login.ui.userlogin.view.ClearEditText;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegisterPhoneFragment extends DFragment implements RegisterView.RegisterPhoneVcodeView{
    private ClearEditText act_register_inputphone;
    private TextView tv_register_vcodeobtain;
    /**
     * Not in this fragment's layout. It is found through getActivity() in findView.
     */
    private CheckBox cb_login_agreement;
    private RegisterPhonePresenter presenter;
    private LoginLoadingLayout mLoading;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.fragment_login_registerphone;
    }

    @Override
    public void initDataBeforeView() {
        // The presenter is created before the views and released in onDestroy.
        presenter = new RegisterPhonePresenter(this);
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        tv_register_vcodeobtain = FBIF(R.id.tv_register_vcodeobtain);
        act_register_inputphone = FBIF(R.id.act_register_inputphone);
        cb_login_agreement = (CheckBox)getActivity().findViewById(R.id.cb_login_agreement);
        mLoading = FBIF(R.id.fl_register_vcode_loading);
    }

    @Override
    public void initDataAfterView() {
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
    }

    @Override
    public void initListener() {
        BindingClickHelper.setOnClickListener(tv_register_vcodeobtain, this);
        BindingClickHelper.setTextChangesListener(act_register_inputphone, new BaseViewImpl.TextViewChanges() {
            @Override
            public void onTextViewChanges(CharSequence s) {
                // Enables the button only at exactly 11 characters, so 10 or 12 disable it. There
                // is no other format check here.
                if (s.length() == 11) {
                    LoginUISettingHelper.setClick(tv_register_vcodeobtain);
                    tv_register_vcodeobtain.setClickable(true);
                } else {
                    LoginUISettingHelper.setNoClick(tv_register_vcodeobtain);
                }
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (v.getId() == R.id.tv_register_vcodeobtain) {
            CommonUtils.closeSoftInput(getActivity());//收起键盘
            // Without a network the click returns before the loading overlay is shown.
            if (!CommonUtils.hasNetWorkConection()) {
                ToastHelper.showCenterMessage(ApplicationsHelper.context().getString(R.string.toast_d_login_nonetwork));
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            // Each path must hide this overlay later: the unchecked-agreement branch does it here,
            // and the presenter path does it through sucessToObtainVCode or onError.
            mLoading.showLoading();
            if (cb_login_agreement.isChecked()) {
                //立即注册
                if (CountDownTimerUtil.getCurrentTime() > 0 &&
                        SharePreHelper.getLoginPhone() != null &&
                        !TextUtils.isEmpty(SharePreHelper.getLoginPhone()) &&
                        getInputPhone().equals(SharePreHelper.getLoginPhone())) {
                    SharePreHelper.setDownTime(CountDownTimerUtil.getCurrentTime());
                    EventBusHelper.post(new EventPostSuccessJump(SharePreHelper.getLoginPhone(), 0, 1));
                } else {
                    presenter.obtainVCode(1);
                }
            } else {
                mLoading.showContent();
                ToastHelper.showCenterMessage(ApplicationsHelper.context().getString(R.string.str_login_e_useraffair));
            }

        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public String getInputPhone() {
        return act_register_inputphone.getText().toString();
    }

    @Override
    public void sucessToObtainVCode(String phone, int sendType) {
        mLoading.showContent();
        // Starts a 60-second countdown and stores the phone with 60. The reuse check in onClick
        // relies on these values.
        CountDownTimerUtil.Start(60);
        // Shows the text-code toast for type 1 and the voice-code toast for type 2. Any other
        // value shows no toast but still jumps.
        if (sendType == 1) {
            ToastHelper.showCenterMessage(ApplicationsHelper.context().getString(R.string.toast_d_sucessToObtainVCode));
        } else if (sendType == 2) {
            ToastHelper.showCenterMessage(ApplicationsHelper.context().getString(R.string.toast_d_sucessVoiceCode));
        }
        SharePreHelper.SetLoginPhone(phone);
        SharePreHelper.setDownTime(60);
        //跳转到输入验证码
        EventBusHelper.post(new EventPostSuccessJump(phone, 0, 1));
    }


    @Override
    public void onError() {
        mLoading.showContent();
    }

    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void registerAgainSend(EventMsgAgainSendCode code) {
        // Only type 2 triggers a resend here; other type values are ignored by this subscriber.
        if (code.type == 2) {
            presenter.obtainVCode(1);
        }
    }

    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void registerSendVoiceCode(EventSendVoiceCode code) {
        // Only type 3 requests a voice code, sent as type 2.
        if (code.type == 3) {
            presenter.obtainVCode(2);
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Clears a loading overlay still showing when the page becomes visible again, for example
        // after the countdown-reuse path jumped without hiding it.
        if (mLoading != null && mLoading.isLoading() && isVisibleToUser) {
            mLoading.showContent();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches this view from the presenter. The null check covers teardown before
        // initDataBeforeView ran.
        if(presenter!=null){
            presenter.removeView();
        }
    }
}
