/*
 * Handles account-and-password login inside LoginActivity. Watchers on the account and password
 * fields keep two shared flags, and the login button is enabled only when both inputs pass their
 * checks. Tapping login checks the network, shows a loading layer and calls LoginPWPresenter. Its
 * results arrive through LoginSucce, singleSignOn or loginError, each of which clears the loading
 * layer. The getters supply the trimmed field text and LoginActivity's third-party values. The
 * other clickable views open registration or password recovery, or toggle password visibility.
 */
package duia.duiaapp.login.ui.userlogin.login.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.studyrecord.util.StudyRecordUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import duia.duiaapp.login.LoginResource;
import duia.duiaapp.login.core.base.BaseViewImpl;
import duia.duiaapp.login.core.base.DFragment;
import duia.duiaapp.login.core.helper.ApplicationsHelper;
import duia.duiaapp.login.core.helper.BindingClickHelper;
import duia.duiaapp.login.core.helper.LoginUISettingHelper;
import duia.duiaapp.login.core.helper.SharePreHelper;
import duia.duiaapp.login.core.helper.ToastHelper;
import duia.duiaapp.login.core.helper.UmengTJHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.util.CommonUtils;
import duia.duiaapp.login.core.view.LoginLoadingLayout;
import duia.duiaapp.login.ui.userlogin.login.atlast.LoginUserInfoManage;
import duia.duiaapp.login.ui.userlogin.login.presenter.LoginPWPresenter;
import duia.duiaapp.login.ui.userlogin.register.view.RegisterActivity;
import duia.duiaapp.login.ui.userlogin.retrieve.view.RetrievePhoneActivity;
import duia.duiaapp.login.ui.userlogin.view.AutoCompleteLoginView;
import duia.duiaapp.login.ui.userlogin.view.ClearEditText;

/**
 * 用户：所有
 * 功能：密码登录
 */
public class LoginPWFragment extends DFragment implements LoginView.ILoginPWView {

    private TextView tv_pwlogin_phoneregister;
    private TextView tv_pwlogin_forgetpw;
    private AutoCompleteLoginView act_pwlogin_inputacount;
    private ClearEditText act_pwlogin_inputpw;
    private TextView tv_login_pwlogin_login;
    private ImageView iv_login_toseepw;
    private RelativeLayout rl_pwlogin_other;
    /**
     * Created in initDataBeforeView, before the views are found, and detached in onDestroy.
     */
    private LoginPWPresenter loginPWPresenter;
    private LoginLoadingLayout mFl_pw_loading;

    @Override
    public int getCreateViewLayoutId() {
        return LoginResource.LayoutRes.fragment_login_pwlogin;
    }

    @Override
    public void initDataBeforeView() {
        loginPWPresenter=new LoginPWPresenter(this);
    }

    @Override
    public void findView(View view, Bundle bundle) {
        tv_pwlogin_phoneregister = (TextView) FBIF(LoginResource.Id.tv_pwlogin_phoneregister);
        tv_pwlogin_forgetpw = (TextView) FBIF(LoginResource.Id.tv_pwlogin_forgetpw);
        tv_login_pwlogin_login = (TextView) FBIF(LoginResource.Id.tv_login_pwlogin_login);
        act_pwlogin_inputacount = (AutoCompleteLoginView) FBIF(LoginResource.Id.act_pwlogin_inputacount);
        act_pwlogin_inputpw = (ClearEditText) FBIF(LoginResource.Id.act_pwlogin_inputpw);
        iv_login_toseepw = (ImageView) FBIF(LoginResource.Id.iv_login_toseepw);
        rl_pwlogin_other = (RelativeLayout) FBIF(LoginResource.Id.rl_pwlogin_other);
        mFl_pw_loading = (LoginLoadingLayout) FBIF(LoginResource.Id.fl_pw_loading);
    }

    @Override
    public void initDataAfterView() {
        // Any non-empty third-party action hides rl_pwlogin_other for the life of this fragment.
        if (!TextUtils.isEmpty(getThirdAuthorAction())){
            rl_pwlogin_other.setVisibility(View.GONE);
        }

    }

    @Override
    public void initView(View view, Bundle bundle) {
        // Prefills the last saved password-login account and puts the cursor at its end; this is
        // skipped when nothing was saved or the field was not found.
        if (SharePreHelper.getPWAccount() != null && !TextUtils.isEmpty(SharePreHelper.getPWAccount()) && act_pwlogin_inputacount != null) {
            act_pwlogin_inputacount.setText(SharePreHelper.getPWAccount());
            act_pwlogin_inputacount.setSelection(SharePreHelper.getPWAccount().length());
        }
    }

    @Override
    public void initListener() {
        BindingClickHelper.setOnClickListener(iv_login_toseepw, this);
        BindingClickHelper.setOnClickListener(tv_pwlogin_phoneregister, this);
        BindingClickHelper.setOnClickListener(tv_login_pwlogin_login, this);
        BindingClickHelper.setOnClickListener(tv_pwlogin_forgetpw, this);
        BindingClickHelper.setTextChangesListener(act_pwlogin_inputacount, new BaseViewImpl.TextViewChanges() {
            @Override
            public void onTextViewChanges(CharSequence charSequence) {
                // The account passes when it has 11 or more characters, or when its trimmed text
                // is an email. For example, a 7-character input without an email form disables
                // login, while any 11-character input passes without the email check. The length
                // is counted before trimming.
                if (charSequence.length() < 11 && !CommonUtils.isEmail(charSequence.toString().trim())) {
                    acountNotNull = false;
                    LoginUISettingHelper.setNoClick(tv_login_pwlogin_login);
                }else{
                    acountNotNull = true;
                    // The button is enabled only when both flags are true; each watcher checks the
                    // other's flag, so typing order does not matter.
                    if (pwNotNull) {
                        setLoginClick();
                    }else{
                        LoginUISettingHelper.setNoClick(tv_login_pwlogin_login);
                    }
                }

            }
        });
        BindingClickHelper.setTextChangesListener(act_pwlogin_inputpw, new BaseViewImpl.TextViewChanges() {
            @Override
            public void onTextViewChanges(CharSequence charSequence) {
                // The length is taken before trimming, while getInputPw trims, so the submitted
                // password can be shorter than the length checked here.
                if (charSequence.length() >= 6 ) {
                    pwNotNull = true;
                    if (acountNotNull) {
                        setLoginClick();
                    }else{
                        LoginUISettingHelper.setNoClick(tv_login_pwlogin_login);
                    }
                }else{
                    pwNotNull = false;
                    LoginUISettingHelper.setNoClick(tv_login_pwlogin_login);
                }
            }
        });
    }

    /**
     * Flags shared by the two watchers; both start false.
     */
    private boolean acountNotNull;
    private boolean pwNotNull;

    public void setLoginClick() {
        // LoginSucce and singleSignOn also restore clickability after a request.
        tv_login_pwlogin_login.setClickable(true);
        LoginUISettingHelper.setClick(tv_login_pwlogin_login);
    }


    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view, this);
        int id = view.getId();
        if (LoginResource.Id.tv_pwlogin_phoneregister == id) {//注册
            Intent intent = new Intent(getActivity(), RegisterActivity.class);
            intent.putExtra("scheme", getActivity().getIntent().getBundleExtra("scheme"));
            startActivity(intent);
        } else if (LoginResource.Id.tv_login_pwlogin_login == id) {  //登录
            // Without a connection only a toast appears; no loading layer is shown, so nothing
            // needs clearing.
            if (!CommonUtils.hasNetWorkConection()) {
                ToastHelper.showCenterMessage(ApplicationsHelper.context().getString(LoginResource.StringRes.toast_d_login_nonetwork));
            }else {
                mFl_pw_loading.showLoading();
                // The keyboard is closed before the request starts.
                CommonUtils.closeSoftInput(getActivity());
                loginPWPresenter.passWordLogin();
            }
        } else if (LoginResource.Id.tv_pwlogin_forgetpw == id) { //跳转重置密码页面
            Intent intent = new Intent(getActivity(), RetrievePhoneActivity.class);
            intent.putExtra("scheme", getActivity().getIntent().getBundleExtra("scheme"));
            startActivity(intent);
        } else if (LoginResource.Id.iv_login_toseepw == id) { //密码可见
            passwordVisible();
        }
        NBSEventTraceEngine.onClickEventExit();

    }

    /**
     * Toggles between the input types 0x90 and 0x0081 and swaps the eye icon to match. Any current
     * type other than 0x90 is switched to 0x90.
     */
    private void passwordVisible() {
        //Input输入框设置改变后光标会重新跳到第一个位置
        if (act_pwlogin_inputpw.getInputType() == 0x90) {
            iv_login_toseepw.setImageResource(LoginResource.Drawable2.v3_0_login_icon_eye_normal);
            act_pwlogin_inputpw.setInputType(0x0081);
        } else {
            iv_login_toseepw.setImageResource(LoginResource.Drawable2.v3_0_login_icon_eye_pressed);
            act_pwlogin_inputpw.setInputType(0x90);
        }

        // Puts the cursor back at the trimmed text length; with trailing spaces it lands before
        // them.
        act_pwlogin_inputpw.setSelection(act_pwlogin_inputpw.getText().toString().trim().length());
    }

    @Override
    public String getInputAccount() {
        // Leading and trailing spaces are removed from what both input getters return.
        return act_pwlogin_inputacount.getText().toString().trim();
    }

    @Override
    public String getInputPw() {
        return act_pwlogin_inputpw.getText().toString().trim();
    }

    @Override
    public void LoginSucce(UserInfoEntity userInfo) {
        try {

            // Clicks are restored first. If saving the user info throws, the exception is printed
            // and the loading layer stays shown, because showContent comes after it.
            tv_login_pwlogin_login.setClickable(true);
            //保存用户信息
            LoginUserInfoManage.getInstance().setUserInfo(getActivity(),userInfo);
            mFl_pw_loading.showContent();

            UmengTJHelper.tjLoginSuccessUmg("密码登录成功");
            // The study record is given the user id and two empty strings.
            StudyRecordUtil.onUserLogin(userInfo.getId(), "", "");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void singleSignOn(int typeCode, UserInfoEntity userInfo, String thirdAuthorAction, String thirdOtherPackage) {
        // Only typeCode -4 is handled. It opens LoginIdentityVerifyActivity with the user's mobile
        // as "phone" plus the third-party values, then clears loading; any other code does nothing
        // here.
        if (typeCode == -4) {
            Intent intent = new Intent(getActivity(), LoginIdentityVerifyActivity.class);
            intent.putExtra("scheme", getActivity().getIntent().getBundleExtra("scheme"));
            intent.putExtra("phone", userInfo.getMobile());
            intent.putExtra("thirdAuthorAction",thirdAuthorAction);
            intent.putExtra("thirdOtherPackage",thirdOtherPackage);
            startActivity(intent);
            mFl_pw_loading.showContent();
            tv_login_pwlogin_login.setClickable(true);
        }
    }

    @Override
    public void loginError() {

        try {
            // Any exception from showContent is printed and ignored.
            mFl_pw_loading.showContent();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //获取第三方地址
    @Override
    public String getThirdAuthorAction ()  {
        // Casts the host activity to LoginActivity and reads its field directly, so this getter
        // needs the fragment to be attached to a LoginActivity.
        return ((LoginActivity) getActivity()).thirdAuthorAction;
    }

    //获取第三方标识
    @Override
    public String getThirdOtherPackage () {
        return ((LoginActivity) getActivity()).thirdOtherPackage;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unlike the activity, this calls super.onDestroy before detaching the presenter.
        if (loginPWPresenter!=null) {
            loginPWPresenter.removeView();
        }
    }
}
