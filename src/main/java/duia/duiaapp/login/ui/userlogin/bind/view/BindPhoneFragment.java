/*
 * Collects the phone number to bind and requests a verification code for it through
 * BindPhonePresenter, which reports back through sendSucess or onError. A successful send starts a
 * 60-second shared countdown, stores the phone number and the remaining time in SharePreHelper,
 * and posts EventBind2CodeJump so the host activity moves to the code page. A repeated request for
 * the same number while the countdown is still running skips the network call and jumps straight
 * to that page. Later pages ask for a resend, or for a voice code, by posting events that this
 * fragment handles.
 */
package duia.duiaapp.login.ui.userlogin.bind.view;

import android.os.Bundle;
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
import duia.duiaapp.login.core.util.CommonUtils;
import duia.duiaapp.login.core.util.CountDownTimerUtil;
import duia.duiaapp.login.core.view.LoginLoadingLayout;
import duia.duiaapp.login.ui.userlogin.bind.event.EventBind2CodeJump;
import duia.duiaapp.login.ui.userlogin.bind.presenter.BindPhonePresenter;
import duia.duiaapp.login.ui.userlogin.retrieve.event.EventMsgAgainSendCode;
import duia.duiaapp.login.ui.userlogin.retrieve.event.EventSendVoiceCode;
import duia.duiaapp.login.ui.userlogin.view.ClearEditText;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 绑定手机号
 */
public class BindPhoneFragment extends DFragment implements BindView.IBindPhoneView {
    private TextView tv_bindphone_vcodeobtain;
    private ClearEditText act_bindphone_inputphone;
    private BindPhonePresenter bindPhonePresenter;
    private LoginLoadingLayout mLoading;

    @Override
    public int getCreateViewLayoutId() {
        return LoginResource.LayoutRes.fragment_login_bindphone;
    }

    @Override
    public void initDataBeforeView() {
        // The presenter is created before any view is looked up and is detached in onDestroy.
        bindPhonePresenter=new BindPhonePresenter(this);
    }

    @Override
    public void findView(View mRootView, Bundle savedInstanceState) {
        tv_bindphone_vcodeobtain=FBIF(LoginResource.Id.tv_bindphone_vcodeobtain);
        act_bindphone_inputphone=FBIF(LoginResource.Id.act_bindphone_inputphone);
        mLoading=FBIF(LoginResource.Id.fl_bindphone_loading);
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initListener() {
        BindingClickHelper.setOnClickListener(tv_bindphone_vcodeobtain,this);
        BindingClickHelper.setTextChangesListener(act_bindphone_inputphone, new BaseViewImpl.TextViewChanges() {
            @Override
            public void onTextViewChanges(CharSequence s) {
                // The button is enabled only at exactly 11 characters of raw input; 10 or 12
                // characters disable it.
                if (s.length() == 11) {
                    tv_bindphone_vcodeobtain.setClickable(true);
                    LoginUISettingHelper.setClick(tv_bindphone_vcodeobtain);
                } else {
                    LoginUISettingHelper.setNoClick(tv_bindphone_vcodeobtain);
                }
            }
        });
    }

    @Override
    public void initView(View mRootView, Bundle savedInstanceState) {

    }
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (v.getId() == LoginResource.Id.tv_bindphone_vcodeobtain) {
            CommonUtils.closeSoftInput(getActivity());
            // When offline, the method shows a toast and returns early, so the trace exit call
            // must be made here because the one at the end is skipped.
            if (!CommonUtils.hasNetWorkConection()) {
                ToastHelper.showCenterMessage(ApplicationsHelper.context().getString(LoginResource.StringRes.toast_d_login_nonetwork));
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            // In the shortcut branch nothing hides this overlay; setUserVisibleHint clears it when
            // the page becomes visible again.
            mLoading.showLoading();
            //倒计时未结束,并且上次存的手机号与当前输入的手机号一致,直接到获取验证码页面
            if (CountDownTimerUtil.getCurrentTime()>0 && SharePreHelper.getLoginPhone() != null && !TextUtils.isEmpty(SharePreHelper.getLoginPhone()) && getInputphone().equals(SharePreHelper.getLoginPhone())) {
                // Example: a code was sent for the same number 20 seconds ago, so getCurrentTime()
                // is above 0; the remaining time is saved and no new code is requested.
                SharePreHelper.setDownTime(CountDownTimerUtil.getCurrentTime());
                EventBusHelper.post(new EventBind2CodeJump(getInputphone(),0,1));
            } else {
                // Type 1 here and type 2 in bindSendVoiceCode are the same two values sendSucess
                // uses to choose its toast.
                bindPhonePresenter.sendCode(1);
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public String getInputphone() {
        // Trimmed, so leading or trailing spaces do not stop the match with the stored phone
        // number.
        return act_bindphone_inputphone.getText().toString().trim();
    }

    @Override
    public void onError() {
        mLoading.showContent();
    }

    @Override
    public void sendSucess(String telphone,int type) {
        mLoading.showContent();
        if(type==1){
            ToastHelper.showCenterMessage(ApplicationsHelper.context().getString( LoginResource.StringRes.toast_d_sucessToObtainVCode));
        }else if(type==2){
            ToastHelper.showCenterMessage(ApplicationsHelper.context().getString( LoginResource.StringRes.toast_d_sucessVoiceCode));
        }
        // These three steps set up what the shortcut check in onClick relies on: a running
        // countdown, the stored phone number and the stored remaining time.
        CountDownTimerUtil.Start(60);
        SharePreHelper.SetLoginPhone(telphone);
        SharePreHelper.setDownTime(60);
        EventBusHelper.post(new EventBind2CodeJump(telphone,0,1));
    }
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void bindAgainGetCode(EventMsgAgainSendCode event) {
        // Only type 3 triggers a resend here; other values of this event are ignored by this page.
        if (event.type == 3) {
            bindPhonePresenter.sendCode(1);
        }
    }

    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void bindSendVoiceCode(EventSendVoiceCode event) {
        // Only type 2 requests a voice code; other values are ignored.
        if (event.type == 2) {
            bindPhonePresenter.sendCode(2);
        }
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Clears a loading overlay left showing when the user returns to this page, for example
        // after the countdown shortcut jumped away while it was still shown.
        if (mLoading!= null && mLoading.isLoading() && isVisibleToUser)
            mLoading.showContent();
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the presenter from this view when the fragment is destroyed.
        if (bindPhonePresenter != null)
            bindPhonePresenter.removeView();
    }
}
