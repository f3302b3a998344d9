/*
 * Implements the first step of phone binding: the user enters a nickname and an 11-digit phone
 * number, then requests a verification code. Two text listeners keep a flag for each field and
 * enable the code button only when both fields are valid. A tap checks the nickname locally, then
 * asks AuthPhonePresenter to check it. The view callbacks below carry the result back: recommended
 * nicknames, an error, or success. On success, and with the activity's agreement checkbox ticked,
 * it sends an SMS code or reuses a countdown still running for the same number. It then posts
 * EventAuth2CodeJump so the activity moves to the code page.
 */
package duia.duiaapp.login.ui.userlogin.auth.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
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
import duia.duiaapp.login.core.util.CommonUtils;
import duia.duiaapp.login.core.util.CountDownTimerUtil;
import duia.duiaapp.login.core.view.LoginLoadingLayout;
import duia.duiaapp.login.ui.userlogin.auth.event.EventAuth2CodeJump;
import duia.duiaapp.login.ui.userlogin.auth.presenter.AuthPhonePresenter;
import duia.duiaapp.login.ui.userlogin.retrieve.event.EventMsgAgainSendCode;
import duia.duiaapp.login.ui.userlogin.retrieve.event.EventSendVoiceCode;
import duia.duiaapp.login.ui.userlogin.view.ClearEditText;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 获取验证码-->第三方登录绑定手机
 */

public class AuthPhoneFragment extends DFragment implements AuthView.IAuthPhoneView {

    private ClearEditText act_auth_nick, act_auth_inputphone;
    private TextView tv_auth_vcodeobtain,
            tv_auth_nick_name1, tv_auth_nick_name2, tv_auth_nick_name3, tv_auth_repeat_hind;
    private CheckBox cb_login_agreement;
    /**
     * Readiness flags written by the text listeners: a nickname is ready when it is non-empty, a
     * phone number when it is exactly 11 characters long.
     */
    private boolean mNickNotNull = false;
    private boolean mPhoneNotNull;
    private AuthPhonePresenter authPhonePresenter;
    private String mThirdNickName;
    private LoginLoadingLayout mLoading;

    @Override
    public int getCreateViewLayoutId() {
        return LoginResource.LayoutRes.fragment_login_authphone;
    }

    @Override
    public void initDataBeforeView() {
        // The nickname from the third-party account arrives as an intent extra and pre-fills the
        // nickname field in initView.
        mThirdNickName = getActivity().getIntent().getStringExtra("third_nick_name");
        authPhonePresenter = new AuthPhonePresenter(this);
    }

    @Override
    public void findView(View rootView, Bundle savedInstanceState) {
        tv_auth_vcodeobtain = FBIF(LoginResource.Id.tv_auth_vcodeobtain);
        act_auth_nick = FBIF(LoginResource.Id.act_auth_nick);
        act_auth_inputphone = FBIF(LoginResource.Id.act_auth_inputphone);
        tv_auth_repeat_hind = FBIF(LoginResource.Id.tv_auth_repeat_hind);
        tv_auth_nick_name1 = FBIF(LoginResource.Id.tv_auth_nick_name1);
        tv_auth_nick_name2 = FBIF(LoginResource.Id.tv_auth_nick_name2);
        tv_auth_nick_name3 = FBIF(LoginResource.Id.tv_auth_nick_name3);
        // The agreement checkbox belongs to the hosting activity's layout, not to this fragment,
        // so it is looked up through getActivity().
        cb_login_agreement = (CheckBox) getActivity().findViewById(LoginResource.Id.cb_login_agreement);
        mLoading = FBIF(LoginResource.Id.fl_auth_loading);
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        act_auth_nick.setText(mThirdNickName);
    }

    @Override
    public void initListener() {
        BindingClickHelper.setOnClickListener(tv_auth_vcodeobtain, this);
        BindingClickHelper.setOnClickListener(tv_auth_nick_name1, this);
        BindingClickHelper.setOnClickListener(tv_auth_nick_name2, this);
        BindingClickHelper.setOnClickListener(tv_auth_nick_name3, this);

        BindingClickHelper.setTextChangesListener(act_auth_nick, new BaseViewImpl.TextViewChanges() {
            @Override
            public void onTextViewChanges(CharSequence string) {
                if (string.length() > 0) {
                    mNickNotNull = true;
                    if (mPhoneNotNull) {
                        // The button becomes clickable only when both flags are true; clearing
                        // either field disables it again.
                        setBtClick();
                    } else {
                        LoginUISettingHelper.setNoClick(tv_auth_vcodeobtain);
                    }
                } else {
                    mNickNotNull = false;
                    LoginUISettingHelper.setNoClick(tv_auth_vcodeobtain);
                }
            }
        });

        BindingClickHelper.setTextChangesListener(act_auth_inputphone, new BaseViewImpl.TextViewChanges() {
            @Override
            public void onTextViewChanges(CharSequence string) {
                // Only an exact length of 11 counts, so 10 or 12 characters leave the button
                // disabled even if the nickname is filled in.
                if (string.length() == 11) {
                    mPhoneNotNull = true;
                    if (mNickNotNull) {
                        setBtClick();
                    } else {
                        LoginUISettingHelper.setNoClick(tv_auth_vcodeobtain);
                    }
                } else {
                    mPhoneNotNull = false;
                    LoginUISettingHelper.setNoClick(tv_auth_vcodeobtain);
                }
            }
        });

    }

    /**
     * Called from the text listeners once both fields are valid.
     */
    public void setBtClick() {
        tv_auth_vcodeobtain.setClickable(true);
        LoginUISettingHelper.setClick(tv_auth_vcodeobtain);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int i = v.getId();
        if (i == LoginResource.Id.tv_auth_vcodeobtain) {
            //获取验证码  检测  登录手机号和昵称
            if (!CommonUtils.isContainSpecialStr(act_auth_nick.getText().toString().trim())) {
                mLoading.showLoading();
                CommonUtils.closeSoftInput(getActivity());
                authPhonePresenter.checkNick();
            } else {
                ToastHelper.showCenterMessage("昵称不能有特殊字符~");
            }

        } else if (i == LoginResource.Id.tv_auth_nick_name1) {
            // Tapping a recommended nickname copies it into the field, and the nickname text
            // listener then updates the readiness flag.
            act_auth_nick.setText(tv_auth_nick_name1.getText().toString());

        } else if (i == LoginResource.Id.tv_auth_nick_name2) {
            act_auth_nick.setText(tv_auth_nick_name2.getText().toString());

        } else if (i == LoginResource.Id.tv_auth_nick_name3) {
            act_auth_nick.setText(tv_auth_nick_name3.getText().toString());

        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public String getInputPhone() {
        return act_auth_inputphone.getText().toString().trim();
    }

    @Override
    public String getInputNick() {
        return act_auth_nick.getText().toString().trim();
    }

    @Override
    public void repeatNick(String recommendName) {
        tv_auth_repeat_hind.setVisibility(View.VISIBLE);
        List<String> recommendNameList;
        // Drops the first and last character, removes spaces, and splits into at most three parts;
        // for example "[a, b, c]" becomes "a,b,c" and then the list a, b, c, filling the three
        // suggestion labels.
        recommendNameList = Arrays.asList(new StringBuilder(recommendName).substring(1, recommendName.length() - 1).replace(" ", "").split(",", 3));
        //显示推荐昵称
        tv_auth_nick_name1.setText(recommendNameList.get(0));
        tv_auth_nick_name2.setText(recommendNameList.get(1));
        tv_auth_nick_name3.setText(recommendNameList.get(2));
        tv_auth_nick_name1.setVisibility(View.VISIBLE);
        tv_auth_nick_name2.setVisibility(View.VISIBLE);
        tv_auth_nick_name3.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError() {
        // Clears the loading overlay shown when the code button was tapped.
        mLoading.showContent();
    }

    @Override
    public void succeedNick() {
        // An unticked agreement stops the flow here: the overlay is cleared and a toast asks the
        // user to accept the agreement.
        if (cb_login_agreement.isChecked()) {
            mLoading.showLoading();
            // Reuses a code that was already sent: if the countdown is still running and the saved
            // phone equals the typed one, it stores the remaining seconds and jumps to the code
            // page without a new request. For example, coming back 20 seconds after sending goes
            // straight to the code page with 40 seconds left.
            if (CountDownTimerUtil.getCurrentTime() > 0
                    && SharePreHelper.getLoginPhone() != null
                    && !TextUtils.isEmpty(SharePreHelper.getLoginPhone())
                    && getInputPhone().equals(SharePreHelper.getLoginPhone())) {
                SharePreHelper.setDownTime(CountDownTimerUtil.getCurrentTime());
                EventBusHelper.post(new EventAuth2CodeJump(getInputNick(), getInputPhone(), 0, 1));
            } else {
                // Sends a text-message code, type 1 as in succeedSendCode.
                authPhonePresenter.sendCode(1);
            }
        } else {
            mLoading.showContent();
            ToastHelper.showCenterMessage(ApplicationsHelper.context().getString(LoginResource.StringRes.str_login_e_useraffair));
        }
    }

    @Override
    public void succeedSendCode(String nick, String mobile, int i) {
        mLoading.showContent();
        if (i == 1) {
            // i=1 意味着发送的是普通短信
            ToastHelper.showCenterMessage(ApplicationsHelper.context().getString(LoginResource.StringRes.toast_d_sucessToObtainVCode));
        } else if (i == 2) {
            // i=2 意味着发送的是语音短信
            ToastHelper.showCenterMessage(ApplicationsHelper.context().getString(LoginResource.StringRes.toast_d_sucessVoiceCode));
        }
        //发送成功，开始计时
        CountDownTimerUtil.Start(60);
        // Saves the number and a 60-second countdown so a later tap within that window takes the
        // reuse branch in succeedNick.
        SharePreHelper.SetLoginPhone(mobile);
        SharePreHelper.setDownTime(60);
        EventBusHelper.post(new EventAuth2CodeJump(nick, mobile, 0, 1));
    }

    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void againSendCode(EventMsgAgainSendCode msg) {
        if (msg != null) {
            // Only type 4 resend requests are meant for this page; the same event type can carry
            // other values.
            if (msg.type == 4) {
                //重新发送验证码
                authPhonePresenter.sendCode(1);
            }
        }
    }

    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void authSendVoiceCode(EventSendVoiceCode msg) {
        // Type 1 voice requests resend the code as a voice call (send type 2).
        if (msg.type == 1) {
            authPhonePresenter.sendCode(2);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Pages can keep a loading overlay up after jumping away, as in the reuse branch of
        // succeedNick, so it is cleared when this page is shown again. The null check covers calls
        // made before the views are bound.
        if (mLoading != null && mLoading.isLoading() && isVisibleToUser) {
            mLoading.showContent();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches this view from the presenter once the fragment is destroyed.
        authPhonePresenter.removeView();
    }
}
