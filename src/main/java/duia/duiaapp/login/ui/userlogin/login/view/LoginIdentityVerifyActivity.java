/*
 * Shows a screen that asks the user to verify the phone number passed in the "phone" extra, then
 * moves on to LoginVerifyCodeActivity. Tapping the verify text shows a loading layer. If a
 * countdown is still running for the same saved phone, it forwards at once; otherwise it asks
 * LoginIdentityVerifyPresenter to send a code, which answers through sendCodeSucess or
 * sendCodeError. The extras thirdAuthorAction and thirdOtherPackage are passed on to the next
 * screen. When thirdAuthorAction is set, leaving this screen broadcasts stateType 400, while a
 * LoginInSuccessMsg event broadcasts stateType 200; both then start an activity whose action is
 * thirdOtherPackage.
 */
package duia.duiaapp.login.ui.userlogin.login.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import duia.duiaapp.login.LoginResource;
import duia.duiaapp.login.core.base.DActivity;
import duia.duiaapp.login.core.helper.ApplicationsHelper;
import duia.duiaapp.login.core.helper.BindingClickHelper;
import duia.duiaapp.login.core.helper.SharePreHelper;
import duia.duiaapp.login.core.helper.ToastHelper;
import duia.duiaapp.login.core.util.CountDownTimerUtil;
import duia.duiaapp.login.core.view.LoginLoadingLayout;
import duia.duiaapp.login.core.view.TitleView;
import duia.duiaapp.login.ui.userlogin.login.event.LoginInSuccessMsg;
import duia.duiaapp.login.ui.userlogin.login.presenter.LoginIdentityVerifyPresenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户：所有
 * 功能：检测手机号
 */
@NBSInstrumented
public class LoginIdentityVerifyActivity extends DActivity implements LoginView.ILoginIdentityVerify,
        TraceFieldInterface {
    private TitleView titleview;
    private TextView tv_login_status_verify;
    /**
     * Read once in initDataBeforeView. It is the value of getInputPhone and of the
     * "identityverifyphone" extra, and it is null when the caller gave no "phone" extra.
     */
    private String phone;
    private LoginLoadingLayout mFl_status_verify;
    private LoginIdentityVerifyPresenter loginIdentityVerifyPresenter;
    private boolean mSingleKeep;

    @Override
    public int getCreateViewLayoutId() {
        return LoginResource.LayoutRes.activity_login_identityverify;
    }

    @Override
    public void initDataBeforeView() {
        // Runs before the views exist, so phone is set before any click handler can read it.
        phone = getIntent().getStringExtra("phone");
    }

    @Override
    public void findView(View view, Bundle bundle) {
        titleview = (TitleView) FBIA(LoginResource.Id.titleview);
        tv_login_status_verify = (TextView) FBIA(LoginResource.Id.tv_login_status_verify);
        mFl_status_verify = (LoginLoadingLayout) FBIA(LoginResource.Id.fl_status_verify);

    }

    @Override
    public void initDataAfterView() {
        // The presenter is built with this activity as its view; sendCodeSucess and sendCodeError
        // are this class's side of that interface.
        loginIdentityVerifyPresenter=new LoginIdentityVerifyPresenter(this);

        // Both extras stay null when the caller omits them; a null or empty thirdAuthorAction
        // turns off every third-party branch in this class.
        thirdAuthorAction =getIntent().getStringExtra("thirdAuthorAction");
        thirdOtherPackage = getIntent().getStringExtra("thirdOtherPackage");

    }

    private  String thirdAuthorAction;
    private String thirdOtherPackage;

    @Override
    public void initView(View view, Bundle bundle) {

        // The back icon runs the same cancel-then-finish path as onBackPressed, so a third-party
        // caller is notified however the user leaves.
        titleview.setBgColor(LoginResource.Color2.white)
                .setMiddleTv("", LoginResource.Color2.cl_333333)
                .setLeftImageView(LoginResource.Drawable2.v3_0_title_back_img_black, new TitleView.OnClick() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        NBSEventTraceEngine.onClickEventEnter(view, this);
                        cancelHandOtherLogin();

                        finish();
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });

    }

    @Override
    public void initListener() {
        BindingClickHelper.setOnClickListener(tv_login_status_verify, this);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view, this);
        int id = view.getId();
        if (id == LoginResource.Id.tv_login_status_verify) {
            // The loading layer stays until sendCodeSucess or sendCodeError calls showContent, or
            // until startIntent finishes this activity.
            mFl_status_verify.showLoading();

            //倒计时未结束且手机号相同时，直接进入验证码页面
            if (CountDownTimerUtil.getCurrentTime() > 0 && SharePreHelper.getLoginPhone() != null
                    && !TextUtils.isEmpty(SharePreHelper.getLoginPhone())
                    && getInputPhone().equals(SharePreHelper.getLoginPhone())) {
                // Stores the seconds still left on the running countdown, for example 42, rather
                // than the full 60 stored after a fresh send.
                SharePreHelper.setDownTime(CountDownTimerUtil.getCurrentTime());
                startIntent();
            } else {
                // sendCodeSucess tells codeType 1 from 2 for its toast; this path requests 1.
                loginIdentityVerifyPresenter.sendCode(1);
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public String getInputPhone() {
        return phone;
    }

    @Override
    public void sendCodeError() {
        // Only hides the loading layer; the user stays here and may tap again.
        mFl_status_verify.showContent();

    }

    @Override
    public void sendCodeSucess(int codeType) {
        mFl_status_verify.showContent();
        // A codeType other than 1 or 2 shows no toast but still starts the countdown and
        // navigates.
        if (codeType == 1) {
            ToastHelper.showCenterMessage(ApplicationsHelper.context().getString(LoginResource.StringRes.toast_d_sucessToObtainVCode));
        } else if (codeType == 2) {
            ToastHelper.showCenterMessage(ApplicationsHelper.context().getString(LoginResource.StringRes.toast_d_sucessVoiceCode));
        }
        // The countdown and the saved phone are set before leaving. A later tap with the same
        // phone within 60 seconds therefore takes the direct branch in onClick instead of
        // requesting another code.
        CountDownTimerUtil.Start(60);
        SharePreHelper.SetLoginPhone(getInputPhone());
        SharePreHelper.setDownTime(60);//60s
        startIntent();

    }


    //跳转获取验证吗页面
    public void startIntent() {
        Intent intent=new Intent(this, LoginVerifyCodeActivity.class);
        intent.putExtra("thirdAuthorAction",thirdAuthorAction);
        intent.putExtra("thirdOtherPackage",thirdOtherPackage);
       // The phone extra is added only when it is non-empty; the two third-party extras are always
       // put, possibly as null.
       if (phone!=null &&!TextUtils.isEmpty(phone)){
           intent.putExtra("identityverifyphone",phone);

       }
        // Forwards the caller's "scheme" bundle unchanged, or null if it is absent.
        intent.putExtra("scheme", getIntent().getBundleExtra("scheme"));
        startActivity(intent);
        // Finishing removes this screen from the back stack, so pressing back on the code page
        // does not return here.
        finish();
    }

    @Override
    public void onBackPressed() {

        // super.onBackPressed is not called; finish() closes the screen after any third party has
        // been told.
        cancelHandOtherLogin();
        finish();
    }

    /**
     * 用户取消了第三方接入限制注册权限
     */
    private void cancelHandOtherLogin() {
        // Both stored strings are used as intent actions: first a broadcast carrying stateType
        // 400, then an activity start with new-task flags.
        if (!TextUtils.isEmpty(thirdAuthorAction)){
            Intent intent1=new Intent(thirdAuthorAction);
            intent1.putExtra("stateType",400);
            sendBroadcast(intent1);
            Intent intent2=new Intent(thirdOtherPackage);
            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            startActivity(intent2);
        }
    }


    /**
     * Runs on the main thread. It acts only when a third-party action is set: it reports stateType
     * 200, starts thirdOtherPackage, moves this task to the back and finishes. Any exception is
     * printed and swallowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LoginInSuccess(LoginInSuccessMsg eventBase) {
        try {
            if (!TextUtils.isEmpty(thirdAuthorAction)){
                Intent intent1=new Intent(thirdAuthorAction);
                intent1.putExtra("stateType",200);
                sendBroadcast(intent1);
                Intent intent2=new Intent(thirdOtherPackage);
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                startActivity(intent2);
                this.moveTaskToBack(true);
                if (this!=null) {
                    this.finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }









    @Override
    protected void onDestroy() {
        // The presenter is null if this activity is destroyed before initDataAfterView ran;
        // removeView detaches the activity from it before super runs.
        if (loginIdentityVerifyPresenter!=null) {
            loginIdentityVerifyPresenter.removeView();
        }
        super.onDestroy();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Each lifecycle override reports to the NBS tracing hooks before delegating to super.
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getSimpleName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getSimpleName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getSimpleName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getSimpleName());
        super.onStop();
    }

}
