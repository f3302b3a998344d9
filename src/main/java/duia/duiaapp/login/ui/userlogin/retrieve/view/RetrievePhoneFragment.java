/*
 * Runs the first recovery page, where the user enters a phone number and asks for a verification
 * code. The request button turns active at exactly 11 characters. A click checks the network
 * connection, shows the loading overlay, and then either reuses a countdown still running for the
 * same stored phone or asks RetrievePhonePresenter to send a text code. When a code is sent,
 * sendSucce starts a 60-second shared countdown, saves the phone and down time in SharePreHelper,
 * and posts EventMessage2CodeJump so the host activity moves to the next page. Later pages can ask
 * for another text code or a voice code through EventMsgAgainSendCode and EventSendVoiceCode.
 */
package duia.duiaapp.login.ui.userlogin.retrieve.view;

import android.os.Bundle;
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
import duia.duiaapp.login.core.util.CommonUtils;
import duia.duiaapp.login.core.util.CountDownTimerUtil;
import duia.duiaapp.login.core.view.LoginLoadingLayout;
import duia.duiaapp.login.ui.userlogin.retrieve.event.EventMessage2CodeJump;
import duia.duiaapp.login.ui.userlogin.retrieve.event.EventMsgAgainSendCode;
import duia.duiaapp.login.ui.userlogin.retrieve.event.EventSendVoiceCode;
import duia.duiaapp.login.ui.userlogin.retrieve.presenter.RetrievePhonePresenter;
import duia.duiaapp.login.ui.userlogin.view.ClearEditText;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RetrievePhoneFragment extends DFragment implements RetrieveView.RetrievePhoneView {
    private ClearEditText act_bindphone_inputphone;
    private TextView tv_bindphone_vcodeobtain;
    private TextView tv_registersetpw_showp;
    private LoginLoadingLayout mLoading;
    /**
     * Created before the views in initDataBeforeView, and detached from this view in onDestroy.
     */
    private RetrievePhonePresenter retrievePhonePresente;

    @Override
    public int getCreateViewLayoutId() {
        return LoginResource.LayoutRes.fragment_login_bindphone;
    }

    @Override
    public void initDataBeforeView() {
        retrievePhonePresente = new RetrievePhonePresenter(this);
    }

    @Override
    public void findView(View v, Bundle savedInstanceState) {
        tv_bindphone_vcodeobtain = (TextView) FBIF(LoginResource.Id.tv_bindphone_vcodeobtain);
        // This field holds the page's title text view, iv_bindphone_title, despite its name.
        tv_registersetpw_showp = (TextView) FBIF(LoginResource.Id.iv_bindphone_title);
        act_bindphone_inputphone = (ClearEditText) FBIF(LoginResource.Id.act_bindphone_inputphone);
        mLoading = (LoginLoadingLayout) FBIF(LoginResource.Id.fl_bindphone_loading);
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initView(View v, Bundle savedInstanceState) {
        //初始化副标题其他内容
        tv_registersetpw_showp.setText(getText(LoginResource.StringRes.str_login_e_findpw));

        FBIF(LoginResource.Id.iv_bindphone_w).setVisibility(View.INVISIBLE);
    }

    @Override
    public void initListener() {
        BindingClickHelper.setOnClickListener(tv_bindphone_vcodeobtain, this);
        BindingClickHelper.setOnClickListener(tv_registersetpw_showp, this);
        BindingClickHelper.setOnClickListener(act_bindphone_inputphone, this);
        BindingClickHelper.setTextChangesListener(act_bindphone_inputphone, new BaseViewImpl.TextViewChanges() {
            @Override
            public void onTextViewChanges(CharSequence str) {
                // Uses the raw text length, before the trim that getInputPhone applies. At exactly
                // 11 characters the button is styled active and made clickable; 10 or 12
                // characters restyle it grey and make it unclickable.
                if (str.length() == 11) {
                    tv_bindphone_vcodeobtain.setTextColor(ContextCompat.getColor(getContext(), LoginResource.Color2.cl_ffffff));
                    tv_bindphone_vcodeobtain.setClickable(true);
                    tv_bindphone_vcodeobtain.setBackgroundResource(LoginResource.Drawable2.shape_login_corner_point);
                } else {
                    tv_bindphone_vcodeobtain.setTextColor(ContextCompat.getColor(getContext(), LoginResource.Color2.cl_999999));
                    tv_bindphone_vcodeobtain.setClickable(false);
                    tv_bindphone_vcodeobtain.setBackgroundResource(LoginResource.Drawable2.shape_login_corner);
                }
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (v.getId() == LoginResource.Id.tv_bindphone_vcodeobtain) {
            CommonUtils.closeSoftInput(getActivity());
            // Without a connection the click ends at the toast, before the loading overlay is
            // shown.
            if (!CommonUtils.hasNetWorkConection()) {
                ToastHelper.showCenterMessage(ApplicationsHelper.context().getString(LoginResource.StringRes.toast_d_login_nonetwork));
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            mLoading.showLoading();
            // The request is skipped only when the countdown still has time left and a non-empty
            // phone is stored. Example: a code sent 20 s ago for the same number leaves about 40
            // s, so the flow jumps straight to the code page without calling the presenter again.
            if (CountDownTimerUtil.getCurrentTime() > 0 && SharePreHelper.getLoginPhone() != null && !TextUtils.isEmpty(SharePreHelper.getLoginPhone())) {
                if (getInputPhone().equals(SharePreHelper.getLoginPhone())) {
                    // Saves the remaining seconds as the down time, in place of the fresh 60 that
                    // sendSucce stores.
                    SharePreHelper.setDownTime(CountDownTimerUtil.getCurrentTime());
                    // Carries the phone and page indexes 0 and 1; the activity's jump2Vcode
                    // applies it only while page 0 is showing. The loading overlay shown above
                    // stays up here and is cleared by setUserVisibleHint when the page changes.
                    EventBusHelper.post(new EventMessage2CodeJump(getInputPhone(), 0, 1));
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
            }
            // The 1 asks for a text code; sendSucce receives the same type back and picks the
            // matching toast.
            retrievePhonePresente.sendCode(1);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 获取输入的手机号
     */
    @Override
    public String getInputPhone() {
        // Trimmed, so surrounding spaces do not break the comparison with the stored login phone.
        return act_bindphone_inputphone.getText().toString().trim();
    }

    @Override
    public void onError() {
        mLoading.showContent();
    }

    @Override
    public void sendSucce(String phone, int cutDownType) {
        mLoading.showContent();
        // cutDownType 1 is a text code and 2 is a voice code; any other value shows no toast but
        // still starts the countdown and the jump.
        if (cutDownType == 1) {
            ToastHelper.showCenterMessage(ApplicationsHelper.context().getString(LoginResource.StringRes.toast_d_sucessToObtainVCode));
        } else if (cutDownType == 2) {
            ToastHelper.showCenterMessage(ApplicationsHelper.context().getString(LoginResource.StringRes.toast_d_sucessVoiceCode));
        }
        // The countdown, the stored phone and the down time of 60 are all set before the jump, so
        // the next click with the same phone within 60 s takes the reuse path above.
        CountDownTimerUtil.Start(60);
        SharePreHelper.SetLoginPhone(phone);
        SharePreHelper.setDownTime(60);
        EventBusHelper.post(new EventMessage2CodeJump(phone, 0, 1));
    }

    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void retrieveAgainSend(EventMsgAgainSendCode eventMsg) {
        // Only type 1 triggers a text-code resend; other types are ignored by this page.
        if (eventMsg.type == 1) {
            retrievePhonePresente.sendCode(1);
        }
    }

    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void retrieveSendVoiceCode(EventSendVoiceCode msg) {
        // Only type 4 triggers a voice code, sent with type 2 so sendSucce shows the voice toast.
        if (msg.type == 4) {
            retrievePhonePresente.sendCode(2);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Any loading overlay still shown is cleared when the pager changes this page's
        // visibility. The null check covers calls made before findView has run.
        if (mLoading != null && mLoading.isLoading()) {
            mLoading.showContent();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches this view from the presenter so late responses are not delivered to a destroyed
        // fragment.
        retrievePhonePresente.removeView();
    }
}
