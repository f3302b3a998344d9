/*
 * A screen for the change-device login step: the user enters a code sent to the account's phone
 * and submits it. The phone number arrives in the "identityverifyphone" extra and is shown masked.
 * Two presenters share this screen: one submits the code through changeLogin, and the other
 * resends it. The resend countdown starts from the seconds saved in SharePreHelper. When it
 * finishes the saved value is set to 0, and a successful resend sets it to 60. Presenter callbacks
 * switch the loading layout back to content, and a verified login passes the user to
 * LoginUserInfoManage.
 */
package duia.duiaapp.login.ui.userlogin.login.view;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import duia.duiaapp.login.LoginResource;
import duia.duiaapp.login.core.base.BaseViewImpl;
import duia.duiaapp.login.core.base.DActivity;
import duia.duiaapp.login.core.helper.ApplicationsHelper;
import duia.duiaapp.login.core.helper.BindingClickHelper;
import duia.duiaapp.login.core.helper.LoginUISettingHelper;
import duia.duiaapp.login.core.helper.SharePreHelper;
import duia.duiaapp.login.core.helper.ToastHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.util.CountDownTimerUtil;
import duia.duiaapp.login.core.view.LoginLoadingLayout;
import duia.duiaapp.login.core.view.TitleView;
import duia.duiaapp.login.ui.userlogin.login.atlast.LoginUserInfoManage;
import duia.duiaapp.login.ui.userlogin.login.presenter.LoginIdentityVerifyPresenter;
import duia.duiaapp.login.ui.userlogin.login.presenter.LoginVerifyCodePresenter;

/**
 * 换设备登录第二步：输入发到账号手机上的验证码，验证通过即在本设备登录（之前的设备被挤下线）。
 * 倒计时接着上一步的剩余秒数，结束后可重新发送。
 */
public class LoginVerifyCodeActivity extends DActivity implements LoginView.ILoginVerify, LoginView.ILoginIdentityVerify {
    private TitleView titleview;
    private TextView tv_verifycode_phone;
    private TextView act_verifycode_inputvcode;
    private TextView tv_verifycode_vcodeobtain;
    private TextView tv_verifycode_login;
    private LoginLoadingLayout mLoading;
    private LoginVerifyCodePresenter loginVerifyCodePresenter;
    private LoginIdentityVerifyPresenter loginIdentityVerifyPresenter;
    private CountDownTimer mTimer;
    private String phone;

    @Override
    public int getCreateViewLayoutId() {
        return LoginResource.LayoutRes.activity_login_verifycode;
    }

    @Override
    public void initDataBeforeView() {
        // This may be null; getInputPhone then returns null to both presenters.
        phone = getIntent().getStringExtra("identityverifyphone");
        // Both presenters take this activity as their view, which is why it implements both
        // ILoginVerify and ILoginIdentityVerify.
        loginVerifyCodePresenter = new LoginVerifyCodePresenter(this);
        loginIdentityVerifyPresenter = new LoginIdentityVerifyPresenter(this);
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        titleview = FBIA(LoginResource.Id.titleview);
        tv_verifycode_phone = FBIA(LoginResource.Id.tv_verifycode_phone);
        act_verifycode_inputvcode = FBIA(LoginResource.Id.act_verifycode_inputvcode);
        tv_verifycode_vcodeobtain = FBIA(LoginResource.Id.tv_verifycode_vcodeobtain);
        tv_verifycode_login = FBIA(LoginResource.Id.tv_verifycode_login);
        mLoading = FBIA(LoginResource.Id.fl_verifycode_loading);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        titleview.setBgColor(LoginResource.Color2.white)
                .setMiddleTv("", LoginResource.Color2.cl_333333)
                .setLeftImageView(LoginResource.Drawable2.v3_0_title_back_img_black, new TitleView.OnClick() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
        // Only 11-digit numbers are masked. For example, "12345678901" passes "123" and "901" to
        // the format string; any other length leaves the text view as laid out.
        if (phone != null && phone.length() == 11) {
            tv_verifycode_phone.setText(String.format(getString(LoginResource.StringRes.str_login_e_showphone), phone.substring(0, 3), phone.substring(8, 11)));
        }
        // Continues the countdown saved by the earlier step. A saved 0 creates a zero-length timer
        // that finishes at once and enables resend.
        countDownStart(SharePreHelper.getDownTime());
    }

    @Override
    public void initDataAfterView() {
    }

    @Override
    public void initListener() {
        BindingClickHelper.setOnClickListener(tv_verifycode_login, this);
        BindingClickHelper.setOnClickListener(tv_verifycode_vcodeobtain, this);
        BindingClickHelper.setTextChangesListener(act_verifycode_inputvcode, new BaseViewImpl.TextViewChanges() {
            @Override
            public void onTextViewChanges(CharSequence s) {
                // The raw text must be exactly 6 characters to enable login, whereas getInputCode
                // trims before sending.
                if (s.length() == 6) {
                    LoginUISettingHelper.setClick(tv_verifycode_login);
                } else {
                    LoginUISettingHelper.setNoClick(tv_verifycode_login);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == LoginResource.Id.tv_verifycode_login) {
            // The loading layout covers the screen until a presenter callback calls showContent.
            mLoading.showLoading();
            loginVerifyCodePresenter.changeLogin();
        } else if (id == LoginResource.Id.tv_verifycode_vcodeobtain) {
            mLoading.showLoading();
            // The codeType that sendCodeSucess receives back is not used on this screen.
            loginIdentityVerifyPresenter.sendCode(1);
        }
    }

    private void countDownStart(int downTime) {
        // Cancelling the old timer keeps two timers from writing to the same button.
        if (mTimer != null) {
            mTimer.cancel();
        }
        // Multiplying by 1000L keeps the math in long. For example, 60 seconds gives 60000 ms with
        // one tick per second, and the label shows whole seconds through integer division.
        mTimer = new CountDownTimer(downTime * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_verifycode_vcodeobtain.setTextColor(ContextCompat.getColor(ApplicationsHelper.context(), LoginResource.Color2.cl_999999));
                tv_verifycode_vcodeobtain.setText("重新获取 (" + millisUntilFinished / 1000 + ")");
                // The button stays unclickable on every tick, which blocks a resend while the
                // current code is still counting down.
                tv_verifycode_vcodeobtain.setClickable(false);
            }

            @Override
            public void onFinish() {
                tv_verifycode_vcodeobtain.setText("重新获取");
                tv_verifycode_vcodeobtain.setTextColor(ContextCompat.getColor(ApplicationsHelper.context(), LoginResource.Color2.cl_47c88a));
                tv_verifycode_vcodeobtain.setClickable(true);
                // Clearing the saved time means a later getDownTime read starts with no wait.
                SharePreHelper.setDownTime(0);
            }
        };
        mTimer.start();
    }

    @Override
    public String getInputPhone() {
        return phone;
    }

    @Override
    public String getInputCode() {
        // The code is trimmed before the presenter sends it.
        return act_verifycode_inputvcode.getText().toString().trim();
    }

    @Override
    public void changeLoginSucess(UserInfoEntity userInfoEntity) {
        mLoading.showContent();
        LoginUserInfoManage.getInstance().setUserInfo(this, userInfoEntity);
    }

    @Override
    public void changeLoginError() {
        // Errors only restore the content view on this screen.
        mLoading.showContent();
    }

    @Override
    public void sendCodeError() {
        mLoading.showContent();
    }

    @Override
    public void sendCodeSucess(int codeType) {
        mLoading.showContent();
        ToastHelper.showCenterMessage(ApplicationsHelper.context().getString(LoginResource.StringRes.toast_d_sucessToObtainVCode));
        // Restarts the shared CountDownTimerUtil, the saved value and this screen's timer, all at
        // 60 seconds, so they stay in step.
        CountDownTimerUtil.Start(60);
        SharePreHelper.setDownTime(60);
        countDownStart(60);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from updating views after the screen is destroyed.
        if (mTimer != null) {
            mTimer.cancel();
        }
        loginVerifyCodePresenter.removeView();
        loginIdentityVerifyPresenter.removeView();
    }
}
