/*
 * Runs a dialog-style one-key phone login screen that hands the carrier token to
 * OneKeyLoginPresenter, with a fallback dialog offering account login, registration, WeChat and
 * QQ. initDataBeforeView first picks the environment's agreement URLs, then chooses the ShanYan
 * path (authMode 2) or the JVerification path (authMode 1). Each path shows its SDK's styled
 * authorization page, stores the returned token in loginToken and calls the presenter's
 * oneKeyLogin; one result code just closes the screen, and the others show
 * CommonLoginFragmentDialog. The WeChat and QQ options run a ShareSDK authorization whose
 * onComplete builds thirdKey and calls the presenter's thirdLogin. Outcomes come back through the
 * OneKeyLoginView callbacks, and a LoginSuccessEvent or LoginInSuccessMsg on EventBus closes the
 * SDK page and this activity.
 */
package duia.duiaapp.login.ui.userlogin.login.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.LoginSettings;
import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jiguang.verifysdk.api.VerifyListener;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.evdanix.studyrecord.util.StudyRecordUtil;
import com.evdanix.tool_core.base.BaseContract;
import com.evdanix.tool_core.base.basemvp.MvpActivity;
import com.evdanix.tool_core.base.mvp.BasePresenter;
import com.evdanix.tool_core.base.mvp.BaseView;
import com.evdanix.tool_core.helper.AppContext;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.utils.CommonUtils;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.constant.ThirdLoginConstants;
import duia.duiaapp.login.core.helper.LoginConfig;
import duia.duiaapp.login.core.helper.LoginParamsHelper;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.helper.OneKeyLoginConfigHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.ui.userlogin.auth.view.AuthPhoneActivity;
import duia.duiaapp.login.ui.userlogin.login.event.LoginInSuccessMsg;
import duia.duiaapp.login.ui.userlogin.login.event.LoginSuccessEvent;
import duia.duiaapp.login.ui.userlogin.login.atlast.LoginUserInfoManage;
import duia.duiaapp.login.ui.userlogin.login.presenter.OneKeyLoginPresenter;
import duia.duiaapp.login.ui.userlogin.register.view.RegisterActivity;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Implements PlatformActionListener so ShareSDK results arrive in onComplete, onError and
 * onCancel, and OneKeyLoginView, whose getters expose authMode and loginToken and whose callbacks
 * receive the presenter's login outcomes.
 */
public class OneKeyLoginActivity extends MvpActivity
        implements PlatformActionListener, LoginContract.OneKeyLoginView {

    /**
     * Set in initDataBeforeView to 1 for JVerification or 2 for ShanYan; LoginInSuccess reads it
     * to decide which SDK's authorization page to close, so it must be set before any login event
     * can arrive.
     */
    int authMode;
    /**
     * Token from the SDK result, set just before oneKeyLogin() is called; that call takes no
     * arguments, so the token has to be stored here first.
     */
    String loginToken;
    RelativeLayout rootLayout;
    /**
     * Created lazily in showLoginDialog and reused on later shows, so one activity holds at most
     * one instance.
     */
    CommonLoginFragmentDialog commonLoginDialog;
    /**
     * Both URLs stay empty unless LoginConfig.api_env matches one of the three known environments;
     * they are passed into both SDK UI configs, so they must be filled before those configs are
     * built.
     */
    String userAgreementUrl = "";
    String privacyPolicyUrl = "";
    /**
     * The four third-party fields are filled by onComplete and later copied into the
     * AuthPhoneActivity intent when the account still needs a phone binding.
     */
    private String thirdUserIcon;
    private String thirdUserName;
    private String thirdUnionId;
    private String thirdOpenId;
    /**
     * Built in onComplete as "QQ_" plus the user id, or the WeChat prefix plus the openid; an
     * empty value stops the presenter call and shows a failure toast.
     */
    private String thirdKey = ""; //第三方登录key
    /**
     * 1 for QQ and 4 for WeChat, set by the dialog listener before authorization starts;
     * onComplete branches on it, and it is sent as both login_type and third_keytype.
     */
    private int thirdLoginType; //第三方登录type

    @Override
    protected BasePresenter providePresenter(BaseView mvpView) {
        // Routes MvpActivity's presenter creation through createPresenter, which ignores the
        // passed view and binds the presenter to this activity.
        return createPresenter(mvpView);
    }

    @Override
    public int getAuthMode() {
        return authMode;
    }

    @Override
    public String getLoginToken() {
        return loginToken;
    }

    @Override
    public void switchToOtherLogin() {
        // Gives the presenter the same entry as the "other phone number" button on both
        // authorization pages.
        openLoginOrRegister();
    }

    @Override
    public void onOneKeyLoginSuccess(UserInfoEntity userInfo) {
        try {
            // Stores the user, shows the success toast and records the login for study history;
            // any exception is only printed, so a failure here never crashes the screen.
            LoginUserInfoManage.getInstance().setUserInfo(this, userInfo);
            ToastHelper.show("一键登录成功");
            StudyRecordUtil.onUserLogin(userInfo.getId(), "", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNeedIdentityVerify(int errorCode, UserInfoEntity userInfo) {
        // The phone number has outer whitespace trimmed and inner spaces removed, so " 138 0013
        // 8000" is passed on as "13800138000".
        Intent intent = new Intent(this, LoginIdentityVerifyActivity.class);
        intent.putExtra("phone", userInfo.getMobile().trim().replaceAll(" ", ""));
        startActivity(intent);
    }

    @Override
    public void onThirdLoginFailed(int repCode, int thirdKeyType) {
        // Only key type 1 leads to the phone-binding screen; any other value makes this callback
        // do nothing.
        if (thirdKeyType == 1) {
            try {
                Intent intent = new Intent(this, AuthPhoneActivity.class);
                intent.putExtra("third_key", thirdKey);
                intent.putExtra("third_nick_name", thirdUserName);
                intent.putExtra("third_unionId", thirdUnionId);
                intent.putExtra("third_openId", thirdOpenId);
                intent.putExtra("login_type", thirdLoginType);
                // Without a third-party avatar the app's share_picurl string resource is sent
                // instead, so the binding screen always gets some image URL.
                if (!TextUtils.isEmpty(thirdUserIcon)) {
                    intent.putExtra("third_url", thirdUserIcon);
                } else {
                    intent.putExtra("third_url", AppContext.getContext().getString(R.string.share_picurl));
                }
                intent.putExtra("third_keytype", thirdLoginType);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onThirdLoginResult(UserInfoEntity userInfo) {
        try {
            // A missing user or an id of 0 means no account is linked to the third-party identity,
            // so the user is sent to bind a phone with the collected identity; a real id is stored
            // directly.
            if (userInfo == null || (userInfo != null && userInfo.getId() == 0)) {
                Intent intent = new Intent(this, AuthPhoneActivity.class);
                intent.putExtra("third_key", thirdKey);
                intent.putExtra("third_nick_name", thirdUserName);
                intent.putExtra("third_unionId", thirdUnionId);
                intent.putExtra("third_openId", thirdOpenId);
                intent.putExtra("login_type", thirdLoginType);
                if (!TextUtils.isEmpty(thirdUserIcon)) {
                    intent.putExtra("third_url", thirdUserIcon);
                } else {
                    intent.putExtra("third_url", AppContext.getContext().getString(R.string.share_picurl));
                }
                intent.putExtra("third_keytype", thirdLoginType);
                startActivity(intent);
            } else {

                // Saves the returned account; closing the screen is left to the login events
                // handled at the end of this class.
                LoginUserInfoManage.getInstance().setUserInfo(this, userInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_onekey_login;
    }

    @Override
    public void initDataBeforeView() {
        Log.e("一键登录", ">>>>Onekey onCreat:");
        // Exact env names are matched case-insensitively, so "Release" also picks the release
        // URLs; any other name leaves both URLs empty.
        if (LoginConfig.api_env.equalsIgnoreCase("rdtest")) {
            userAgreementUrl = "https://list.rd.login-portal.example/userAgreement";
        } else if (LoginConfig.api_env.equalsIgnoreCase("test")) {
            userAgreementUrl = "https://list.test.login-portal.example/userAgreement";
        } else if (LoginConfig.api_env.equalsIgnoreCase("release")) {
            userAgreementUrl = "https://list.login-portal.example/userAgreement";
        }
        if (LoginConfig.api_env.equalsIgnoreCase("rdtest")) {
            privacyPolicyUrl = "https://list.rd.login-portal.example/policy";
        } else if (LoginConfig.api_env.equalsIgnoreCase("test")) {
            privacyPolicyUrl = "https://list.test.login-portal.example/policy";
        } else if (LoginConfig.api_env.equalsIgnoreCase("release")) {
            privacyPolicyUrl = "https://list.login-portal.example/policy";
        }
        // The provider is chosen only after the URLs are set, because both start methods build UI
        // configs that embed them.
        if (OneKeyLoginConfigHelper.getInstance().isShanyanEnabled()) {
            Log.e("一键登录", ">>>>Onekey 当前是闪验一键登录");
            authMode = 2;
            startShanyanLogin();
        } else {
            Log.e("一键登录", ">>>>Onekey 当前是闪验一键登录");
            authMode = 1;
            startVerifyLogin();
        }
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        // rl_parent is the full-screen root, so initListener can treat a tap on it as a tap
        // outside the dialog.
        rootLayout = (RelativeLayout) findViewById(R.id.rl_parent);
    }

    @Override
    protected boolean isDialogStyle() {
        // Tells MvpActivity to present this screen as a dialog, matching the dialog themes both
        // SDK pages use.
        return true;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {

    }

    @Override
    public void onBackPressed() {
        // Clearing runs after the default back handling; it only takes effect once the user is
        // logged in.
        super.onBackPressed();
        //移除一键登录传值
        clearLoginParams();
    }

    @Override
    public void initListener() {
        // Any tap on the root that reaches this listener closes the screen through onClick.
        ClickHelper.bindClick(rootLayout, this);
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("一键登录", ">>>>Onekey onResume:");

    }


    @Override
    public void onClick(View v) {
        // Only the root id is handled; other views bound to this listener are ignored.
        if (v.getId() == R.id.rl_parent) {
            finish();
        }
    }

    protected OneKeyLoginPresenter createPresenter(BaseView view) {

        // The passed BaseView is not used; the presenter always gets this activity as its view.
        return new OneKeyLoginPresenter(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The event handler is called directly with null to close whichever SDK authorization page
        // is still up; it does not read its argument.
        clearLoginParams();
        LoginInSuccess(null);
        Log.e("一键登录", ">>>>Onekey onDestroy:");
    }


    /**
     * 验证登录时清除传过来的登录关键字
     */
    private void clearLoginParams() {

        // Shared login parameters are wiped only when the user is logged in and at least one of
        // sid, commodityid or from_location is non-empty; for a logged-out user they are kept for
        // the next attempt.
        if (LoginUserInfoHelper.getInstance().isLogin() && (!TextUtils.isEmpty(LoginParamsHelper.getInstance().getParams().getString("sid")) || !TextUtils.isEmpty(LoginParamsHelper.getInstance().getParams().getString("commodityid")) || !TextUtils.isEmpty(LoginParamsHelper.getInstance().getParams().getString("from_location")))) {
            LoginParamsHelper.getInstance().getParams().clear();
        }
    }

    /**
     * 极光认证
     */
    private void startVerifyLogin() {
        // When JVerification reports the environment cannot verify, the fallback chooser is shown
        // right away and no authorization page is built.
        if (!JVerificationInterface.checkVerifyEnable(AppContext.getContext())) {
            showLoginDialog();
            return;
        }

        /*
         * 自定义文字
         */
        TextView title = new TextView(AppContext.getContext());
        title.setText("登录");
        title.setTextColor(getResources().getColor(R.color.cl_000000));
        title.setTextSize(19);
        title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // Views are placed by RelativeLayout rules inside the SDK page: the title is centred 25dp
        // below the top edge.
        RelativeLayout.LayoutParams blp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        blp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        blp.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
        // dp2px converts density-independent sizes, so every margin here scales with screen
        // density.
        blp.setMargins(0, CommonUtils.dp2px(25), 0, 0);
        title.setLayoutParams(blp);
        /*
         * 自定义第三方登录图标
         */
        ImageView otherLoginBtn = new ImageView(AppContext.getContext());
        otherLoginBtn.setImageResource(
                R.drawable.login_icon_sina);
        RelativeLayout.LayoutParams flp = new RelativeLayout.LayoutParams(
                CommonUtils.dp2px(90), CommonUtils.dp2px(45));
        flp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The config below puts the login button at offset 135 with height 50, ending at 185, so
        // the phone-login button at 200dp and this icon at 242dp sit below it without overlap.
        flp.setMargins(0, CommonUtils.dp2px(242), 0, 0);
        otherLoginBtn.setLayoutParams(flp);

        /*
         * 自定其他手机号登录按钮
         */
        ImageView phoneLoginBtn = new ImageView(AppContext.getContext());
        phoneLoginBtn.setBackgroundResource(
                R.drawable.login_drawable_otherlogin_selector);
        RelativeLayout.LayoutParams olp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        olp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The "other phone number" button sits 200dp from the top, 15 units below the end of the
        // login button.
        olp.setMargins(0, CommonUtils.dp2px(200), 0, 0);
        phoneLoginBtn.setLayoutParams(olp);
        /**
         * 自定义关闭按钮
         */
        ImageView close = new ImageView(AppContext.getContext());
        close.setBackground(AppContext.getContext().getResources().getDrawable(R.drawable.umcsdk_return_bg));
        RelativeLayout.LayoutParams cancelParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The close icon is a 30dp square, 22dp from the top and 20dp from the right edge.
        cancelParams.setMargins(0, CommonUtils.dp2px(22), CommonUtils.dp2px(20), 0);
        cancelParams.width = CommonUtils.dp2px(30);
        cancelParams.height = CommonUtils.dp2px(30);
        cancelParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        close.setLayoutParams(cancelParams);


        // The privacy URLs come from initDataBeforeView, and setPrivacyState(true) starts with the
        // checkbox ticked; the phone button opens the general login or register flow and the close
        // icon finishes this activity.
        JVerificationInterface.setCustomUIWithConfig(new JVerifyUIConfig.Builder()
                .setAuthBGImgPath("login_shape_15_solid_white_top_rlbg")
                .setNavColor(Color.WHITE)
                .setNavText("登录")
                .setNavTextBold(true)
                .setNavTextSize(19)
                .setNavTextColor(getResources().getColor(R.color.cl_000000))
                .setNavReturnImgPath("umcsdk_return_bg")
                .setLogoHidden(true)
                .setNumberTextBold(true)
                .setNumberColor(0xff303133)
                .setLogBtnText("本机号码一键登录")//设置登录按钮文字
                .setLogBtnTextColor(Color.WHITE)//设置登录按钮文字颜色
                .setLogBtnImgPath("umcsdk_login_btn_bg")
                .setAppPrivacyOne("《示例平台用户注册协议》", userAgreementUrl)
                .setAppPrivacyTwo("《示例平台隐私条款》", privacyPolicyUrl)
                .setPrivacyTextCenterGravity(true)
                .setPrivacyTextSize(12)
                .setPrivacyCheckboxSize(12)
                .setPrivacyText("登录即同意以下条款，并使用本机号码登录\n", "", "", "")
                .setPrivacyTextWidth(250)
                .setPrivacyOffsetX(20)
                .setPrivacyWithBookTitleMark(true)
                .setAppPrivacyColor(AppContext.getContext().getResources().getColor(R.color.cl_onekey_basePrivacy), AppContext.getContext().getResources().getColor(R.color.cl_onekey_logintextcolor))
                .setUncheckedImgPath("v3_0_login_icon_nochecked")
                .setCheckedImgPath("v3_0_login_icon_checked")
                .setSloganTextColor(0xff909399)
                .setLogoOffsetY(25)
                .setLogoImgPath("logo_cm")
                .setNumFieldOffsetY(75)
                .setSloganOffsetY(104)
                .setLogBtnOffsetY(135)
                .setLogBtnHeight(50)
                .setLogBtnWidth(300)
                .setPrivacyOffsetY(10)
                .setPrivacyState(true)
                .setNavTransparent(true)
                .setStatusBarHidden(true)
                .setStatusBarTransparent(true)
                .setNeedStartAnim(true)
                .setNeedCloseAnim(true)
                .setDialogTheme(-1, 380, 0, 0, true)
                .setNumberSize(21)
                .addCustomView(title, false, null)
                .addCustomView(phoneLoginBtn, false, new JVerifyUIClickCallback() {
                    @Override
                    public void onClicked(Context context, View view) {
                        // Same path as switchToOtherLogin, so the choice between login and
                        // register depends on the launching intent's fromwhere extra.
                        openLoginOrRegister();

                    }
                }).addCustomView(otherLoginBtn, false, null)
                .addCustomView(close, true, new JVerifyUIClickCallback() {
                    @Override
                    public void onClicked(Context context, View view) {
                        // Finishing the host activity triggers onDestroy, which dismisses the
                        // authorization page through LoginInSuccess(null).
                        finish();
                    }
                })
                .build());

        // Auto-finish is turned off, so the authorization page stays open until
        // dismissLoginAuthActivity is called on login success or in the failure branch below.
        LoginSettings settings = new LoginSettings();
        settings.setAutoFinish(false);
        // The result arrives in the VerifyListener with a code, a content string and an operator
        // name.
        JVerificationInterface.loginAuth(AppContext.getContext(), settings, new VerifyListener() {
            @Override
            public void onResult(final int code, final String content, final String operator) {

                // A no-argument Handler binds to the calling thread's Looper, so the branch logic
                // runs as a later message on that thread rather than inside the SDK callback.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("一键登录", ">>>>>>>code:" + code + ">>>operator:" + operator);
                        // Code 6000 carries the token in content; 6002 just closes the screen;
                        // every other code closes the SDK page and shows the fallback chooser.
                        if (code == 6000) {
                            //在这里发起一键登录请求

                            Log.e("一键登录", ">>>>>>>000token received");
                            // The token is stored before oneKeyLogin() because that call takes no
                            // arguments.
                            loginToken = content;
                            ((OneKeyLoginPresenter) getPresenter()).oneKeyLogin();

                        } else if (code == 6002) {

                            Log.e("一键登录", ">>>>111code:" + code + ">>>>>>>content:" + content);
                            // Closes only this activity; onDestroy then dismisses the SDK page.
                            finish();

                        } else {
                            Log.e("一键登录", ">>>>222code:" + code + ">>>>>>>content:" + content);
                            // The SDK page is dismissed before the chooser is shown, so the dialog
                            // is not hidden behind it; the callback only logs the result.
                            JVerificationInterface.dismissLoginAuthActivity(true, new RequestCallback() {
                                @Override
                                public void onResult(int code, Object content) {
                                    logDismissResult(code, (String) content);
                                }

                                public void logDismissResult(int code, String desc) {
                                    Log.e("一键登录", "[dismissLoginAuthActivity] code = " + code + " desc = " + desc);
                                }

                            });
                            // The chooser is shown right after the dismiss request, without
                            // waiting for its result callback.
                            showLoginDialog();

                        }
                    }
                });
            }
        });
    }

    /**
     * 闪验登录
     */
    private void startShanyanLogin() {

        // The theme has to be set before openLoginAuth, because that call opens the page with the
        // current configuration.
        OneKeyLoginManager.getInstance().setAuthThemeConfig(buildAuthUiConfig());

        // openLoginAuth reports through two listeners: the first when the page opens and the
        // second when the user taps login.
        OneKeyLoginManager.getInstance().openLoginAuth(false, new OpenLoginAuthListener() {
            @Override
            public void getOpenLoginAuthStatus(final int code, final String result) {
                // Both listeners hide the custom loading view from buildAuthUiConfig as soon as
                // any result arrives.
                OneKeyLoginManager.getInstance().setLoadingVisibility(false);
                // Any open status other than 1000 shows the fallback chooser; the log line below
                // runs in every case.
                if (code != 1000) {
                    showLoginDialog();
                }
                Log.e("一键登录", "getAuthCode=" + code + "result=" + result);

            }
        }, new OneKeyLoginListener() {
            @Override
            public void getOneKeyLoginStatus(int code, String result) {
                OneKeyLoginManager.getInstance().setLoadingVisibility(false);
                Log.e("一键登录", ">>>>>>>code:" + code);
                // Code 1000 carries a JSON result parsed for the token; 1011 only closes the
                // screen; every other code closes the ShanYan page and shows the chooser.
                if (code == 1000) {
                    //在这里发起一键登录请求
                    Log.e("一键登录", ">>>>>>>token received");
                    // A result that cannot be parsed gives an empty token, and the presenter is
                    // still called.
                    loginToken = parseToken(result);
                    ((OneKeyLoginPresenter) getPresenter()).oneKeyLogin();
                } else if (code == 1011) {
                    // Closes only this activity; onDestroy then calls finishAuthActivity through
                    // LoginInSuccess(null).
                    Log.e("一键登录", ">>>>code:" + code + ">>>>>>>result:" + result);
                    finish();
                } else {
                    //关闭闪验授权页
                    OneKeyLoginManager.getInstance().finishAuthActivity();
                    // The ShanYan page is closed first so the chooser appears on this activity.
                    showLoginDialog();


                }
            }
        });


    }

    /**
     * 解析闪验返回的token
     */
    private String parseToken(String json) {
        // Starts as an empty string so malformed JSON gives "" and never null.
        String token = "";
        try {
            JSONObject jsonObject = new JSONObject(json);
            // optString returns an empty string when the key is missing, so {"token":"abc"} gives
            // "abc" and {} gives "".
            token = jsonObject.optString("token");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Callers get a non-null string in every case.
        return token;
    }

    /**
     * 自定义授权页控件
     */
    private ShanYanUIConfig buildAuthUiConfig() {
        /**
         * 自定义授权界面背景
         */
        Drawable authbackgroundDrawable = AppContext.getContext().getResources().getDrawable(R.drawable.login_shape_15_solid_white_top_rlbg);

        /**
         * logo配置
         */
        Drawable logoDrawable = AppContext.getContext().getResources().getDrawable(R.drawable.app_launcher);
        /**
         * 自定义的登录按钮
         */
        Drawable normalDrawable = AppContext.getContext().getResources().getDrawable(R.drawable.umcsdk_login_btn_bg);

        /**
         * 自定义CheckBox未选中状态图片
         */
        Drawable unSelectedDrawable = AppContext.getContext().getResources().getDrawable(R.drawable.v3_0_login_icon_nochecked);

        /**
         * 自定义CheckBox选中状态图片
         */
        Drawable selectedDrawable = AppContext.getContext().getResources().getDrawable(R.drawable.v3_0_login_icon_checked);

        /**
         * 自定义标题
         */
        TextView title = new TextView(AppContext.getContext());
        // The title, phone button, close icon and third-party icon use the same sizes and offsets
        // as the JVerification page, so both providers look alike.
        title.setText("登录");
        title.setTextColor(getResources().getColor(R.color.cl_000000));
        title.setTextSize(19);
        title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        RelativeLayout.LayoutParams blp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        blp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        blp.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
        blp.setMargins(0, CommonUtils.dp2px(25), 0, 0);
        title.setLayoutParams(blp);
        /**
         * 自定其他手机号登录按钮
         */
        ImageView phoneLoginBtn = new ImageView(AppContext.getContext());
        phoneLoginBtn.setBackgroundResource(
                R.drawable.login_drawable_otherlogin_selector);
        RelativeLayout.LayoutParams olp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        olp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        olp.setMargins(0, CommonUtils.dp2px(200), 0, 0);
        phoneLoginBtn.setLayoutParams(olp);
        /**
         * 自定义弹窗布局view
         */
        RelativeLayout dialogLayout = (RelativeLayout) LayoutInflater.from(AppContext.getContext()).inflate(R.layout.shanyan_demo_dialog_layout, null);
        dialogLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialogLayout.setVisibility(View.GONE);

        /**
         * 自定义关闭按钮
         */
        ImageView close = new ImageView(AppContext.getContext());
        String packageName = AppContext.getContext().getPackageName();
        // The close icon is looked up by name at runtime; getIdentifier returns 0 when no drawable
        // has that name, so no background is set.
        close.setBackgroundResource(AppContext.getContext().getResources().getIdentifier("umcsdk_return_bg", "drawable", packageName));
        RelativeLayout.LayoutParams cancelParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cancelParams.setMargins(0, CommonUtils.dp2px(22), CommonUtils.dp2px(20), 0);
        cancelParams.width = CommonUtils.dp2px(30);
        cancelParams.height = CommonUtils.dp2px(30);
        cancelParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        close.setLayoutParams(cancelParams);

        /**
         * 自定义第三方登录图标
         */
        ImageView Btn = new ImageView(AppContext.getContext());
        Btn.setImageResource(
                R.drawable.login_icon_sina);
        RelativeLayout.LayoutParams flp = new RelativeLayout.LayoutParams(
                CommonUtils.dp2px(90), CommonUtils.dp2px(45));
        flp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        flp.setMargins(0, CommonUtils.dp2px(242), 0, 0);
        // This icon has no click callback in the builder, so tapping it does nothing.
        Btn.setLayoutParams(flp);

        /**
         * 构建授权界面配置
         */
        return new ShanYanUIConfig.Builder()
                .setNavColor(Color.parseColor("#ffffff"))
                .setNavText("登录")
                .setNavTextBold(true)
                .setNavTextSize(19)
                .setNavTextColor(getResources().getColor(R.color.cl_000000))
                .setAuthNavTransparent(true)
                .setAuthBGImgPath(authbackgroundDrawable)
                .setLogoImgPath(logoDrawable)
                .setLogoHidden(true)
                .setNumberColor(0xff303133)
                .setNumFieldOffsetY(75)
                .setNumberSize(21)
                .setNumberBold(true)
                .setActivityTranslateAnim("dialog_enter_anim", "dialog_exit_anim")
                .setLogBtnText("本机号码一键登录")
                /**
                 *  一键登录按钮字体颜色.
                 */
                .setLogBtnTextColor(Color.WHITE)
                /**
                 *  一键登录按钮背景
                 */
                .setLogBtnImgPath(normalDrawable)
                .setLogBtnOffsetY(135)
                .setLogBtnTextSize(15)
                .setLogBtnHeight(50).setLogBtnWidth(300)
                .setAppPrivacyOne("示例平台用户注册协议", userAgreementUrl)
                .setAppPrivacyTwo("示例平台隐私条款", privacyPolicyUrl)
                .setAppPrivacyColor(AppContext.getContext().getResources().getColor(R.color.cl_onekey_basePrivacy), AppContext.getContext().getResources().getColor(R.color.cl_onekey_logintextcolor))
                .setPrivacyOffsetBottomY(10)
                .setPrivacyTextSize(12)
                .setPrivacyText(
                        "登录即同意以下条款，并使用本机号码登录\n", "", "", "", ""
                )
                .setUncheckedImgPath(unSelectedDrawable)
                .setCheckedImgPath(selectedDrawable)
                .setCheckBoxMargin(0, 0, 0, 0)
                .setCheckBoxWH(12, 12)
                .setDialogTheme(true, CommonUtils.getScreenWidth(AppContext.getContext(), true), 380, 0, 0, true)
                .setLoadingView(dialogLayout)
                .setSloganTextColor(Color.parseColor("#909399"))
                .setSloganOffsetY(104)
                .setPrivacyState(true)
                .addCustomView(title, false, false, null)
                .addCustomView(close, true, false, new ShanYanCustomInterface() {
                    @Override
                    public void onClick(Context context, View view) {
                        finish();
                    }
                })
                .addCustomView(phoneLoginBtn, false, false, new ShanYanCustomInterface() {
                    @Override
                    public void onClick(Context context, View view) {
                        openLoginOrRegister();
                    }
                })
                .addCustomView(Btn, false, false, null)
                .build();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity first, and the event still goes to the default handler after.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        // The default handler gets the event after finish, so its own back handling can run as
        // well.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 闪验/极光点击‘切换其他手机号登录’按钮
     * 通用登录页
     */
    private void openLoginOrRegister() {

        // A missing extra becomes an empty string, so the equals check below never sees null.
        String fromwhere = TextUtils.isEmpty(getIntent().getStringExtra("fromwhere")) ?
                "" : getIntent().getStringExtra("fromwhere");


        /**
         * 是登录页面过来的一键登录
         */
        if (fromwhere.equals("Login")) {

            // An empty bundle under "onekey" marks that LoginActivity was opened from this screen.
            Bundle toLoginBundle = new Bundle();
            Intent startIntent = new Intent(OneKeyLoginActivity.this, LoginActivity.class);
            startIntent.putExtra("onekey", toLoginBundle);
            // The activity is started only if the intent resolves, so a missing target fails
            // silently and does not throw.
            if (startIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(startIntent);
            }

        } else {
            // Any fromwhere other than "Login", including empty, opens registration in
            // commonRegister mode without a resolve check.
            Intent startIntent = new Intent(OneKeyLoginActivity.this, RegisterActivity.class);
            startIntent = new Intent(startIntent);

            startIntent.putExtra("registerType", "commonRegister");

            startActivity(startIntent);
        }

    }

    /**
     * 弹出登录方式选择弹窗
     * 选项中有账号登录、注册、微信登录、QQ登录，微信、QQ登录在此处理
     */
    private void showLoginDialog() {
        try {
            // Reusing one instance keeps a single dialog object per activity; the listener is set
            // again on each show.
            if (commonLoginDialog == null) {
                commonLoginDialog = new CommonLoginFragmentDialog();
            }
            // The listener is attached right after show(); an exception from show, for example
            // when the host is no longer in a usable state, is caught and logged below.
            commonLoginDialog.show(getSupportFragmentManager(), "remark");
            // Account login and registration open the same screens as openLoginOrRegister; WeChat
            // and QQ set thirdLoginType before authorization so onComplete knows how to build
            // thirdKey.
            commonLoginDialog.setLoginActionListener(new LoginContract.LoginDialogListener() {

                @Override
                public void onAccountLogin() {
                    Bundle bundle = new Bundle();
                    Intent startIntent = new Intent(OneKeyLoginActivity.this, LoginActivity.class);
                    startIntent.putExtra("onekey", bundle);
                    if (startIntent.resolveActivity(getPackageManager()) != null) {
                        startActivity(startIntent);
                    }
                }

                @Override
                public void onRegister() {
                    Intent startIntent = new Intent(OneKeyLoginActivity.this, RegisterActivity.class);
                    startIntent = new Intent(startIntent);
                    startIntent.putExtra("registerType", "commonRegister");

                    startActivity(startIntent);
                }

                @Override
                public void onWeChatLogin() {
                    // 4 marks WeChat, read in onComplete to take unionid and openid from the
                    // result map.
                    thirdLoginType = 4;
                    loginWithWeChat();
                }

                @Override
                public void onQQLogin() {
                    // 1 marks QQ, read in onComplete to build the key from the platform user id.
                    thirdLoginType = 1;
                    loginWithQQ();
                }

                @Override
                public void finish() {
                    // Qualified with the outer class, because a bare finish() would call this
                    // listener method itself and recurse.
                    OneKeyLoginActivity.this.finish();
                }
            });

        } catch (Exception e) {
            // The exception is only logged, so the screen stays open with no dialog.
            Log.e("一键登录", "普通弹框登录显示异常，有可能宿主不在");
        }
    }


    /**
     * 微信登录
     */
    private void loginWithWeChat() {
        // If the WeChat client is not installed, a toast is shown and no authorization starts.
        Platform wechatInstance = ShareSDK.getPlatform(Wechat.NAME);
        if (!wechatInstance.isClientValid()) {
            ToastHelper.show("微信未安装,请先安装微信");
            return;
        }
        // Drops any cached authorization so the next request signs in again.
        wechatInstance.removeAccount(true);
        startPlatformAuth(wechatInstance);

    }

    /**
     * QQ登录
     */
    private void loginWithQQ() {
        // Same checks as the WeChat path: no QQ client means a toast and no authorization.
        Platform QQInstance = ShareSDK.getPlatform(QQ.NAME);
        if (!QQInstance.isClientValid()) {
            ToastHelper.show("QQ未安装,请先安装QQ");
            return;
        }
        QQInstance.removeAccount(true);
        startPlatformAuth(QQInstance);

    }


    /**
     * 第三方登录平台授权入口
     */
    private void startPlatformAuth(Platform platform) {
        // A null platform ends the request quietly, so no listener fires.
        if (platform == null) {
            return;
        }

        // Registers this activity so the result lands in onComplete, onError or onCancel.
        platform.setPlatformActionListener(this);
        platform.SSOSetting(false);
        // Requests the user profile, which runs the authorization; the profile comes back in
        // onComplete's map.
        platform.showUser(null);
    }


    @Override
    public void onComplete(final Platform platform, int i, HashMap<String, Object> hashMap) {
        // runOnUiThread makes the field writes and the presenter call run on the main thread
        // whichever thread the SDK calls back on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null result map is ignored with no feedback.
                if (hashMap != null) {
                    PlatformDb platDB = platform.getDb();
                    thirdUserIcon = platDB.getUserIcon();
                    thirdUserName = platDB.getUserName();
                    // QQ uses the stored platform user id; WeChat reads unionid and openid from
                    // the result map and also copies them into ThirdLoginConstants for other
                    // screens.
                    if (thirdLoginType == 1) {
                        thirdKey = "QQ_" + platform.getDb().getUserId();
                    } else if (thirdLoginType == 4) {
                        // These casts assume the map holds strings under these keys; a missing key
                        // gives null.
                        thirdUnionId = (String) hashMap.get("unionid");
                        thirdOpenId = (String) hashMap.get("openid");
                        ThirdLoginConstants.unionId = thirdUnionId;
                        ThirdLoginConstants.openId = thirdOpenId;
                        thirdKey = ThirdLoginConstants.WECHAT_KEY_PREFIX + thirdOpenId;
                    }
                    // Only a non-empty key reaches the presenter; its answer returns through
                    // onThirdLoginResult or onThirdLoginFailed.
                    if (!TextUtils.isEmpty(thirdKey)) {
                        ((OneKeyLoginPresenter) getPresenter()).thirdLogin(thirdKey, thirdLoginType, thirdOpenId, thirdUnionId);
                    } else {
                        // Reached when no key was built, for example when thirdLoginType matched
                        // neither 1 nor 4.
                        ToastHelper.show("绑定失败,请稍后再试！");
                    }
                }
            }
        });
    }

    @Override
    public void onError(Platform platform, int i, final Throwable throwable) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // On failure the cached account is cleared on the main thread so the next try
                // starts fresh; the user gets no message.
                platform.removeAccount(true);
            }
        });

    }

    @Override
    public void onCancel(Platform platform, int i) {
        // Cancellation only shows a toast; the chooser dialog stays open for another choice.
        ToastHelper.show("授权取消！");
    }


    /**
     * 收到消息立即结束登录
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LoginInSuccess(LoginSuccessEvent eventLoginInSuccess) {
        // Also called with null from onDestroy; the event argument is never read, so both calls
        // take the same path.
        Log.e("一键登录", "LoginInSuccess 登录成功");
        try {
            // authMode 1 dismisses the JVerification page; any other value, including 0 before
            // initDataBeforeView runs, closes the ShanYan page.
            if (authMode == 1) {
                //接收到登陆成功的消息，立即调用隐藏授权页
                JVerificationInterface.dismissLoginAuthActivity(true, new RequestCallback() {
                    @Override
                    public void onResult(int code, Object content) {
                        logDismissResult(code, (String) content);
                    }

                    public void logDismissResult(int code, String desc) {
                        Log.e("一键登录", "[dismissLoginAuthActivity] code = " + code + " desc = " + desc);
                    }

                });
            } else {
                //关闭闪验授权页
                OneKeyLoginManager.getInstance().finishAuthActivity();
            }

            // Finishing is delayed by 300 ms so the SDK page can close first; the Disposable is
            // ignored, so the delay cannot be cancelled.
            ClickHelper.delay(TimeUnit.MILLISECONDS, 300, new ClickHelper.DisposableCallback() {
                @Override
                public void getDisposable(Disposable d) {

                }
            }, new BaseContract.DelayCallback() {
                @Override
                public void onDelay(Long aLong) {

                    // When reached from onDestroy the activity is already finishing, so this
                    // finish() call has no further effect.
                    finish();

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEnd(LoginInSuccessMsg msg) {
        // Any LoginInSuccessMsg closes the screen at once, without touching the SDK authorization
        // pages.
        finish();
    }
}
