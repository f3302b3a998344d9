/*
 * Drives the second step of binding a phone number: the user enters the SMS code, and a presenter
 * verifies it. The phone arrives through an event bus message, which also starts the resend
 * countdown. The presenter reads the code, phone and user id back through the view getters, then
 * reports through verifyError or verifySuccess. Both callbacks hide the loading layer and
 * re-enable the next button. The next button is disabled while a request is in flight. On success
 * the flow either moves on to the nickname step or saves the user info.
 */
package duia.duiaapp.login.ui.userlogin.bind.view;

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
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.helper.SharePreHelper;
import duia.duiaapp.login.core.helper.ToastHelper;
import duia.duiaapp.login.core.model.SMSContent;
import duia.duiaapp.login.core.util.CommonUtils;
import duia.duiaapp.login.core.view.LoginLoadingLayout;
import duia.duiaapp.login.core.view.LoginSendCodeDialog;
import duia.duiaapp.login.ui.userlogin.bind.event.EventBind2CodeJump;
import duia.duiaapp.login.ui.userlogin.bind.event.EventBind2SetNickJump;
import duia.duiaapp.login.ui.userlogin.bind.presenter.BindVcodePresenter;
import duia.duiaapp.login.ui.userlogin.login.atlast.LoginUserInfoManage;
import duia.duiaapp.login.ui.userlogin.retrieve.event.EventMsgAgainSendCode;
import duia.duiaapp.login.ui.userlogin.retrieve.event.EventSendVoiceCode;
import duia.duiaapp.login.ui.userlogin.view.AutoCompleteLoginView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 绑定手机验证码页面
 */
public class BindVcodeFragment extends DFragment implements BindView.IBindVcodeView{

    private TextView tv_bindvcode_next;//下一步
    private AutoCompleteLoginView act_bindvcode_inputvcode;//验证码输入框
    private TextView tv_bindvcode_vcodeobtain;//验证码获取
    private TextView iv_bindvcode_title;//标题
    private TextView tv_bindvcode_showp;//显示电话
    /**
     * Read from the activity intent, defaulting to false, so the nickname step is skipped unless
     * the caller asks for it.
     */
    private boolean isSetNick;//绑定手机号后是否设置昵称
    private BindVcodePresenter bindVcodePresenter;
    /**
     * Set only by getPhone. It stays null until that event arrives, and verifySuccess stores it as
     * the user's mobile.
     */
    private String mPhone;//电话
    private int mUserId;//用户id
    private LoginLoadingLayout mLoading;//加载框

    @Override
    public int getCreateViewLayoutId() {
        return LoginResource.LayoutRes.fragment_login_bindvcode;
    }

    @Override
    public void initDataBeforeView() {
        bindVcodePresenter = new BindVcodePresenter(this);
        // Defaults to -1 when the launching intent carries no "userId" extra.
        mUserId = getActivity().getIntent().getIntExtra("userId",-1);
        isSetNick = getActivity().getIntent().getBooleanExtra("isSetNick",false);
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        tv_bindvcode_next = (TextView) FBIF(LoginResource.Id.tv_bindvcode_next);
        act_bindvcode_inputvcode = (AutoCompleteLoginView) FBIF(LoginResource.Id.act_bindvcode_inputvcode);
        tv_bindvcode_vcodeobtain = (TextView) FBIF(LoginResource.Id.tv_bindvcode_vcodeobtain);
        iv_bindvcode_title = (TextView) FBIF(LoginResource.Id.iv_bindvcode_title);
        tv_bindvcode_showp = (TextView) FBIF(LoginResource.Id.tv_bindvcode_showp);
        mLoading = (LoginLoadingLayout) FBIF(LoginResource.Id.fl_bindvcode_loading);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {

    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initListener() {
        BindingClickHelper.setOnClickListener(tv_bindvcode_next,this);
        BindingClickHelper.setOnClickListener(tv_bindvcode_vcodeobtain,this);
        BindingClickHelper.setTextChangesListener(act_bindvcode_inputvcode, new BaseViewImpl.TextViewChanges() {
            @Override
            public void onTextViewChanges(CharSequence s) {
                // A sixth character submits at once. The button is made unclickable first so a tap
                // cannot start a second verification while this one runs. verifyError,
                // verifySuccess or the offline branch of verifyCodeNext make it clickable again.
                if(s.length() == 6){
                    LoginUISettingHelper.setClick(tv_bindvcode_next);//改变下一步背景
                    tv_bindvcode_next.setClickable(false);
                    verifyCodeNext();
                }else {
                    LoginUISettingHelper.setNoClick(tv_bindvcode_next);//改变下一步背景
                }

            }
        });

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The trace enter and exit calls are paired, so the offline early return below must also
        // call exit before leaving.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int i = v.getId();
        if (i == LoginResource.Id.tv_bindvcode_next) {
            // A tap submits whatever has been typed; the code length is checked only by the text
            // listener.
            verifyCodeNext();

        } else if (i == LoginResource.Id.tv_bindvcode_vcodeobtain) {
            if (!CommonUtils.hasNetWorkConection()) {
                ToastHelper.showCenterMessage(ApplicationsHelper.context().getString(LoginResource.StringRes.toast_d_login_nonetwork));
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            // The code is not requested here. The dialog only posts an event for the chosen
            // channel, voice or SMS, for subscribers elsewhere to act on.
            showDialog();

        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 下一步
     */
    private void verifyCodeNext() {
        if(!CommonUtils.hasNetWorkConection()){
            ToastHelper.showCenterMessage(ApplicationsHelper.context().getString(LoginResource.StringRes.toast_d_login_nonetwork));
            // Re-enables the button that the six-character listener disabled, since no request was
            // started and no callback will do it.
            tv_bindvcode_next.setClickable(true);
        }else {
            // The loading layer stays up until the presenter calls verifyError or verifySuccess,
            // which both switch back to content.
            mLoading.showLoading();
            bindVcodePresenter.verifyCode();
        }
    }

    /**
     * 显示获取验证码的弹出框
     */
    private void showDialog() {
        final LoginSendCodeDialog dialog = LoginSendCodeDialog.getInstance();
        dialog.loginDialogOnClick(new LoginSendCodeDialog.loginDialogClick() {

            @Override
            public void voiceSend() {
                EventBusHelper.post(new EventSendVoiceCode(2));
                dialog.dismiss();
            }

            @Override
            public void msgSend() {
                EventBusHelper.post(new EventMsgAgainSendCode(3));
                dialog.dismiss();
            }
        });
        FragmentManager fragmentManager = getFragmentManager();
        // The dialog is shown through the DialogFragment helper when it is one, and through its
        // own show method otherwise.
        if (!(dialog instanceof DialogFragment)) {
            dialog.show(fragmentManager, null);
        } else {
            VdsAgent.showDialogFragment((DialogFragment) dialog, fragmentManager, null);
        }
    }

    @Override
    public String getInputCode() {
        // Trimmed, so leading or trailing spaces are not sent to the presenter.
        return act_bindvcode_inputvcode.getText().toString().trim();
    }

    @Override
    public void verifyError() {
        mLoading.showContent();
        if(tv_bindvcode_next != null){
            tv_bindvcode_next.setClickable(true);
        }

    }

    @Override
    public void verifySuccess(String param) {
        mLoading.showContent();
        // Set before the user info is saved, so the stored record carries the newly bound
        // number (also after the nickname step, which saves it).
        LoginUserInfoHelper.getInstance().getUserInfo().setMobile(mPhone);
        if(isSetNick){
            // With the nickname step pending, the user info is not saved here; only the result
            // param is forwarded in the jump event.
            EventBusHelper.post(new EventBind2SetNickJump(param, 1,2));
        }else{
            // Saves the in-memory user info, which now holds the new mobile, against the current
            // activity.
            LoginUserInfoManage.getInstance().setUserInfo(getActivity(),LoginUserInfoHelper.getInstance().getUserInfo());
        }
        tv_bindvcode_next.setClickable(true);

    }

    @Override
    public String getInputPhone() {
        return mPhone;
    }

    @Override
    public int getUserId() {
        return mUserId;
    }

    /**
     * 接收传过来的手机号码
     */
    @Subscribe(priority = 100,threadMode = ThreadMode.MAIN)
    public void getPhone(EventBind2CodeJump event){
        if(event == null || event.phone == null)
            return;
        mPhone = event.phone;
        // Masks the middle of the number. For "13812345678" the format gets "138" and "678". The
        // phone must have at least 11 characters, or substring throws.
        tv_bindvcode_showp.setText(String.format(getString(LoginResource.StringRes.str_login_e_showphone),mPhone.substring(0,3),mPhone.substring(8,11)));
        // The countdown length comes from the stored remaining seconds, so it continues from the
        // value the earlier step kept.
        countDownStart(SharePreHelper.getDownTime());
    }


    /**
     * 开始计时
     */
    private void countDownStart(int countdownSec) {
        // 按钮倒计时
        stopTimer();
        // Ticks every second. With 60 seconds the label counts down from about 60, because the
        // remaining milliseconds are divided by 1000 as a long. With 0 seconds it finishes at
        // once.
        mTimer = new CountDownTimer(countdownSec * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_bindvcode_vcodeobtain.setTextColor(ContextCompat.getColor(ApplicationsHelper.context(), LoginResource.Color2.cl_999999));
                tv_bindvcode_vcodeobtain.setText("重新获取 (" + (millisUntilFinished / 1000) + ")");
                tv_bindvcode_vcodeobtain.setClickable(false);
            }

            @Override
            public void onFinish() {
                tv_bindvcode_vcodeobtain.setText("重新获取");
                tv_bindvcode_vcodeobtain.setTextColor(ContextCompat.getColor(ApplicationsHelper.context(),LoginResource.Color2.cl_47c88a));
                tv_bindvcode_vcodeobtain.setClickable(true);
                // Clears the stored remaining time so the next countdown does not resume an old
                // value.
                SharePreHelper.setDownTime(0);

            }
        };
        mTimer.start();
    }

    /**
     * Null until the first countdown. Replaced on each new countdown and cancelled by stopTimer.
     */
    private CountDownTimer mTimer;

    private void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            // cancel does not call onFinish, so it is called by hand. This resets the button and
            // zeroes the stored time even when the countdown is cut short.
            mTimer.onFinish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its callbacks no longer update this fragment's views after it is
        // destroyed.
        stopTimer();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Hides a loading layer left showing when the fragment becomes visible again.
        if(mLoading!=null&&mLoading.isLoading()&&isVisibleToUser){
            mLoading.showContent();
        }super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(bindVcodePresenter!=null){
            // Detaches this view from the presenter once the views are gone, so later results do
            // not reach destroyed widgets.
            bindVcodePresenter.removeView();
        }
    }

    /**
     * 短信服务监听后输入验证码
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void getCodeByReceiver(SMSContent smsContent) {
        if (act_bindvcode_inputvcode != null && !TextUtils.isEmpty(smsContent.dynamicCode)) {
            // Filling the field also fires the text listener, so a six-character code verifies
            // without a tap.
            act_bindvcode_inputvcode.setText(smsContent.dynamicCode);
        }

    }
}
