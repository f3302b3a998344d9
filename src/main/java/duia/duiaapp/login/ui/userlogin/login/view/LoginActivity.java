/*
 * Runs the login screen: a tab indicator over two login pages, plus QQ and WeChat sign-in through
 * ShareSDK, whose platform user id is handed to ThirdLoginPresenter. ShareSDK callbacks fill mKey,
 * mUrl and mNickname. The presenter reads these back through getUrl and getNickname and reports to
 * ThirdLoginSucess or ThirdLoginError, and a single progress dialog spans that round trip. Another
 * app may open this screen with a broadcast action and a package extra; it is then told by
 * broadcast about success (JumpThreeApp) or cancellation (back navigation). A scheme bundle with a
 * commodity id makes leaving the screen open its uri.
 */
package duia.duiaapp.login.ui.userlogin.login.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import duia.duiaapp.login.LoginResource;
import duia.duiaapp.login.core.base.DActivity;
import duia.duiaapp.login.core.helper.ApplicationsHelper;
import duia.duiaapp.login.core.helper.BindingClickHelper;
import duia.duiaapp.login.core.helper.ToastHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.util.CommonUtils;
import duia.duiaapp.login.core.util.CountDownTimerUtil;
import duia.duiaapp.login.core.view.NormalWebViewActivity;
import duia.duiaapp.login.core.view.ProgressDialog;
import duia.duiaapp.login.core.view.TitleView;
import duia.duiaapp.login.ui.userlogin.auth.view.AuthPhoneActivity;
import duia.duiaapp.login.ui.userlogin.login.adapter.LoginIndicatorAdapter;
import duia.duiaapp.login.ui.userlogin.login.atlast.LoginUserInfoManage;
import duia.duiaapp.login.ui.userlogin.login.event.JumpThreeApp;
import duia.duiaapp.login.ui.userlogin.login.event.LoginInSuccessMsg;
import duia.duiaapp.login.ui.userlogin.login.presenter.ThirdLoginPresenter;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class LoginActivity extends DActivity implements PlatformActionListener, LoginView.IThirdLogin, TraceFieldInterface {
    /**
     * Read from the "three_result_action" extra. When non-empty, the third-party login rows are
     * hidden, and success or cancel is broadcast with this action.
     */
    public String thirdAuthorAction;
    /**
     * Read from "three_result_packname", but used as the action string of the intent started after
     * each broadcast to the calling app.
     */
    public String thirdOtherPackage;
    //页面顶部指示器
    private FixedIndicatorView fiview_login;
    //页面切换
    private ViewPager viewpager_login;
    private TitleView titleview;
    private ImageView iv_login_qq, iv_login_wx;//第三方登陆图片
    private LinearLayout ll_login_agreement;
    //用户协议
    private TextView user_affair;
    private LinearLayout sanfangimg;
    private RelativeLayout sanfanfzh;
    private ProgressDialog mProgressDialog;
    /**
     * Set in onComplete from the platform's stored profile. mKey gets a "QQ_" or "WeiXin_" prefix
     * chosen by keyType.
     */
    private String mKey, mUrl, mNickname;//三方用户数据
    /**
     * Set only from the "scheme" bundle. While non-empty, both back paths open mUri before
     * finishing.
     */
    private String mCommodityid;//三方跳转支持商品ID
    /**
     * Any non-empty value hides the third-party rows, the same as a non-empty thirdAuthorAction.
     */
    private String mIsNeedThree;


    IndicatorViewPager indicatorViewPager;
    private ThirdLoginPresenter thirdLoginPresenter;
    private String mUri;

    /**
     * Set to 1 for QQ and 4 for WeChat in onClick, before authorizing. It picks the mKey prefix
     * and is passed to the presenter and to AuthPhoneActivity.
     */
    private int keyType;
    private String SMSPmission = Manifest.permission.RECEIVE_SMS;

    /**
     * 页面布局id
     */
    @Override
    public int getCreateViewLayoutId() {
        return LoginResource.LayoutRes.activity_login_login;
    }

    /**
     * 初始化数据
     */
    @Override
    public void initDataBeforeView() {
        // ShareSDK initialisation runs on a separate worker thread, not on the thread creating the
        // screen.
        new Thread() {
            @Override
            public void run() {
                super.run();
                ShareSDK.initSDK(LoginActivity.this);
            }
        }.start();
        thirdLoginPresenter = new ThirdLoginPresenter(this);
        // The scheme bundle may be absent. Then mCommodityid and mUri stay null and back
        // navigation only finishes.
        if (getIntent().getBundleExtra("scheme") != null) {
            mCommodityid = getIntent().getBundleExtra("scheme").getString("commodityid");
            mUri = getIntent().getBundleExtra("scheme").getString("uri");
        }
        // The login page offers one-key login over itself, unless one-key login sent the user here.
        if (getIntent().getBundleExtra("onekey") == null) {
            startActivity(new Intent(this, OneKeyLoginActivity.class).putExtra("fromwhere", "Login").putExtra("scheme", getIntent().getBundleExtra("scheme")));
        }
        // RECEIVE_SMS is requested with request code 1, and only when not already granted.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), SMSPmission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(LoginActivity.this,
                    new String[]{SMSPmission},
                    1);
        }
    }

    /**
     * 初始化View
     */
    @Override
    public void findView(View view, Bundle savedInstanceState) {
        fiview_login = (FixedIndicatorView) FBIA(LoginResource.Id.fiview_login);
        viewpager_login = (ViewPager) FBIA(LoginResource.Id.viewpager_login);

        titleview = (TitleView) FBIA(LoginResource.Id.titleview);

        iv_login_qq = (ImageView) FBIA(LoginResource.Id.iv_login_qq);
        iv_login_wx = (ImageView) FBIA(LoginResource.Id.iv_login_wx);
        ll_login_agreement = (LinearLayout) FBIA(LoginResource.Id.ll_login_agreement);
        user_affair = (TextView) FBIA(LoginResource.Id.user_affair);
        sanfangimg = (LinearLayout) FBIA(LoginResource.Id.sanfangimg);
        sanfanfzh = (RelativeLayout) FBIA(LoginResource.Id.sanfanfzh);
    }

    /**
     * 初始化实例数据
     */
    @Override
    public void initDataAfterView() {
        //获取第三方跳转action参数
        thirdAuthorAction = getIntent().getStringExtra("three_result_action");
        //获取第三方跳转packagename参数
        thirdOtherPackage = getIntent().getStringExtra("three_result_packname");
        mIsNeedThree = getIntent().getStringExtra("is_need_three");
        // Either extra being non-empty hides both the third-party image row and its heading row.
        // If both are empty, the rows keep their layout visibility.
        if (!TextUtils.isEmpty(thirdAuthorAction) || !TextUtils.isEmpty(mIsNeedThree)) {
            sanfanfzh.setVisibility(View.GONE);
            sanfangimg.setVisibility(View.GONE);
        }

    }

    /**
     * Activity 的监听返回键
     */
    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first. After it, a non-empty commodity id still opens mUri with
        // the scheme bundle. cancelHandOtherLogin runs in every case.
        super.onBackPressed();
        if (mCommodityid != null && !TextUtils.isEmpty(mCommodityid)) {
            startIntent(this, mUri, getIntent().getBundleExtra("scheme"));
            this.finish();
        }
        cancelHandOtherLogin();
    }


    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // The back arrow first tells a calling app about the cancel, then opens mUri when a
        // commodity id is set, and finishes either way.
        titleview.setBgColor(LoginResource.Color2.white).setMiddleTv("", LoginResource.Color2.cl_333333).setLeftImageView(LoginResource.Drawable2.v3_0_title_back_img_black,
                new TitleView.OnClick() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        NBSEventTraceEngine.onClickEventEnter(view, this);
                        cancelHandOtherLogin();
                        if (mCommodityid != null && !TextUtils.isEmpty(mCommodityid)) {
                            startIntent(LoginActivity.this, mUri, getIntent().getBundleExtra("scheme"));
                            LoginActivity.this.finish();
                        } else {
                            LoginActivity.this.finish();
                        }
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });

        Resources res = getResources();
        int selectColor = res.getColor(LoginResource.Color2.cl_47c88a);
        int unSelectColor = res.getColor(LoginResource.Color2.cl_999999);
        // Selected tabs get the green color at size 18; unselected tabs get grey at 17.
        fiview_login.setOnTransitionListener(new OnTransitionTextListener().setColor(selectColor, unSelectColor).setSize(18, 17));
        // The sliding underline is 2dp high and fixed at 70dp wide.
        ColorBar indicatorLine = new ColorBar(getApplicationContext(), res.getColor(LoginResource.Color2.cl_47c88a), CommonUtils.dip2px(2));
        indicatorLine.setWidth(CommonUtils.dip2px(70));
        // A limit of 2 keeps the adapter's pages alive off screen, so switching tabs does not
        // rebuild them.
        viewpager_login.setOffscreenPageLimit(2);
        fiview_login.setScrollBar(indicatorLine);
        indicatorViewPager = new IndicatorViewPager(fiview_login, viewpager_login);
        indicatorViewPager.setAdapter(new LoginIndicatorAdapter(getSupportFragmentManager(), getApplicationContext()));
        // Starts hidden because page 0 shows first. The listener below shows the agreement row on
        // every page except 0.
        ll_login_agreement.setVisibility(View.INVISIBLE);
        viewpager_login.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                NBSEventTraceEngine.onPageSelectedEnter(position, this);
                if (position == 0) {
                    ll_login_agreement.setVisibility(View.INVISIBLE);
                } else {
                    ll_login_agreement.setVisibility(View.VISIBLE);
                }
                NBSEventTraceEngine.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // One dialog instance is shown by authorize and dismissed by every result path, and also
        // by onResume.
        mProgressDialog = new ProgressDialog();
    }


    /**
     * 初始化点击监听器
     */
    @Override
    public void initListener() {
        BindingClickHelper.setOnClickListener(iv_login_qq, this);
        BindingClickHelper.setOnClickListener(iv_login_wx, this);
        BindingClickHelper.setOnClickListener(user_affair, this);
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == LoginResource.Id.iv_login_qq) {
            // 第三方登录-qq
            keyType = 1;
            qqLogin();
        } else if (id == LoginResource.Id.iv_login_wx) {
            // WeChat uses keyType 4; the QQ branch above uses 1.
            keyType = 4;
            weixinLogoin();
        } else if (id == LoginResource.Id.user_affair) {
            Intent intent = new Intent(this, NormalWebViewActivity.class);
            intent.putExtra("title", "《用户注册协议》");
            intent.putExtra("url", "http://www.edu-platform.example/app/showYs");
            startActivity(intent);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 微信登陆
     */
    private void weixinLogoin() {
        // When the WeChat client is missing, only a toast is shown and no authorization starts.
        Platform weixin = ShareSDK.getPlatform(Wechat.NAME);

        if (!weixin.isClientValid()) {
            ToastHelper.showCenterMessage("微信未安装,请先安装微信");
        } else {
            // Drops any stored authorization first, so authorize asks the platform for the profile
            // again instead of using a cached account.
            weixin.removeAccount(true);
            authorize(weixin);
        }
    }

    /**
     * qq登陆
     */
    private void qqLogin() {
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        if (!(qq.isClientValid())) {
            ToastHelper.showCenterMessage("QQ未安装,请先安装QQ");
        }
        // As with WeChat, the stored QQ account is cleared before authorize requests the profile.
        qq.removeAccount(true);
        authorize(qq);
    }


    private void authorize(Platform plat) {
        ProgressDialog progressDialog = mProgressDialog;
        FragmentManager fragmentManager = getSupportFragmentManager();
        // A DialogFragment is shown through VdsAgent so the analytics agent records it; any other
        // type uses its own show.
        if (!(progressDialog instanceof DialogFragment)) {
            progressDialog.show(fragmentManager, null);
        } else {
            VdsAgent.showDialogFragment((DialogFragment) progressDialog, fragmentManager, null);
        }

        // A null platform still leaves the progress dialog showing, because it was shown before
        // this check.
        if (plat != null) {
            plat.setPlatformActionListener(this);
            plat.SSOSetting(false);
            // Requests the user profile. The result comes back in onComplete with action
            // Platform.ACTION_USER_INFOR, or in onError or onCancel.
            plat.showUser(null);
        }
    }

    @Override
    public void onComplete(final Platform platform, final int i, HashMap<String, Object> hashMap) {
        // Work is moved to the main thread because it updates fields read by the presenter and may
        // show a toast.
        LoginActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Other action codes are ignored, so the progress dialog stays up until onResume
                // or another callback dismisses it.
                if (i == Platform.ACTION_USER_INFOR) {
                    PlatformDb platDB = platform.getDb();

                    mKey = platDB.getUserId();
                    mUrl = platDB.getUserIcon();
                    mNickname = platDB.getUserName();

                    // Example: QQ user id "12345" with keyType 1 becomes "QQ_12345"; with keyType
                    // 4 it would be "WeiXin_12345".
                    if (keyType == 1) {
                        mKey = "QQ_" + mKey;
                    } else if (keyType == 4) {
                        mKey = "WeiXin_" + mKey;
                    }

                    // A key accepted by CommonUtils.checkString goes to the presenter, whose
                    // answer arrives in ThirdLoginSucess or ThirdLoginError.
                    if (CommonUtils.checkString(mKey)) {
                        thirdLoginPresenter.thirdLogin(mKey, keyType);
                    } else {
                        ToastHelper.showCenterMessage("登录失败！");
                    }
                }
            }
        });

    }

    @Override
    public void onError(final Platform platform, int i, Throwable throwable) {
        LoginActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Clears the failed authorization so the next tap starts afresh. The try block
                // keeps any exception from dismiss inside the callback.
                platform.removeAccount(true);
                try {
                    mProgressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onCancel(Platform platform, int i) {
        // Unlike onComplete and onError, this runs on whatever thread ShareSDK calls it from.
        try {
            mProgressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        ToastHelper.showCenterMessage("授权取消！");
    }

    @Override
    public String getUrl() {
        // Returns the avatar url captured in onComplete, or null before any successful profile
        // fetch.
        return mUrl;
    }

    @Override
    public String getNickname() {
        return mNickname;
    }

    @Override
    public void ThirdLoginError() {
        try {
            mProgressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void ThirdLoginSucess(UserInfoEntity userInfoEntity) {
        // An account with no mobile, password and username goes to AuthPhoneActivity with the
        // third-party key, nickname, avatar and keyType. Otherwise LoginUserInfoManage stores the
        // user.
        if (TextUtils.isEmpty(userInfoEntity.getMobile()) && TextUtils.isEmpty(userInfoEntity.getPassword()) && TextUtils.isEmpty(userInfoEntity.getUsername())) {
            Intent intent = new Intent(this, AuthPhoneActivity.class);
            intent.putExtra("third_key", mKey);
            intent.putExtra("thirdlogin", 8);
            intent.putExtra("third_nick_name", mNickname);
            // An empty avatar url is replaced by the share_picurl string resource, so
            // AuthPhoneActivity always receives a "third_url" extra.
            if (!TextUtils.isEmpty(mUrl)) {
                intent.putExtra("third_url", mUrl);
            } else {
                intent.putExtra("third_url", ApplicationsHelper.context().getString(LoginResource.StringRes.share_picurl));
            }

            intent.putExtra("third_keytype", keyType);
            intent.putExtra("scheme", getIntent().getBundleExtra("scheme"));
            startActivity(intent);
        } else {
            LoginUserInfoManage.getInstance().setUserInfo(this, userInfoEntity);
        }
        // Dismissed on both branches, after the next screen is started or the user info is saved.
        try {
            mProgressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Priority 100 makes EventBus deliver this before lower-priority subscribers on the same
     * thread mode. Only code 1 acts: it broadcasts stateType 200, starts the calling app's intent
     * in a new task, and moves this task to the back.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void receiveEvent(JumpThreeApp m_jumpThreeApp) {
        if (m_jumpThreeApp.getCode() == 1) {
            //实例化隐式intent
            if (!TextUtils.isEmpty(thirdAuthorAction)) {
                Intent intent = new Intent(thirdAuthorAction);
                intent.putExtra("stateType", 200);
                sendBroadcast(intent);
                Intent startIntent = new Intent(thirdOtherPackage);
                startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                startActivity(startIntent);
                moveTaskToBack(true);
            }
        }
    }


    @Override
    public void onResume() {
        // Dismissing here before super.onResume hides any progress dialog left showing after
        // returning from the QQ or WeChat client.
        try {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches this view from the presenter and stops the timer kept by CountDownTimerUtil
        // after the base teardown.
        thirdLoginPresenter.removeView();
        CountDownTimerUtil.stopTimer();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LoginInSuccess(LoginInSuccessMsg msg) {
        if (this != null) {
            finish();
        }
    }

    /**
     * Sends stateType 400 to the calling app's action, then starts its intent in a new task. Does
     * nothing when no action was passed in.
     */
    private void cancelHandOtherLogin() {
        if (!TextUtils.isEmpty(thirdAuthorAction)) {
            Intent cancelLogin = new Intent(thirdAuthorAction);
            cancelLogin.putExtra("stateType", 400);
            sendBroadcast(cancelLogin);
            Intent startIntent = new Intent(thirdOtherPackage);
            startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            startActivity(startIntent);
        }
    }


    /**
     * The scheme bundle is forwarded with the view intent. resolveActivity skips the start when no
     * installed activity handles the uri, so no exception is thrown for that case.
     */
    private void startIntent(Activity act, String uri, Bundle statBundle) {
        Uri url = Uri.parse(uri);
        Intent intentOpenCourse = new Intent(Intent.ACTION_VIEW, url);
        intentOpenCourse.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intentOpenCourse.putExtra("scheme", statBundle);
        // 验证是否通过隐式intent将意图解析到某个Activity
        if (intentOpenCourse.resolveActivity(act.getPackageManager()) != null) {
            act.startActivity(intentOpenCourse);
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // This and the lifecycle overrides below report to the NetworkBench agent before calling
        // through to super.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getSimpleName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getSimpleName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getSimpleName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getSimpleName());
        super.onStop();
    }

}
