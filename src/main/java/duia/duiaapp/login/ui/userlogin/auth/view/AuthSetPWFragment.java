/*
 * Runs the last registration step: the user enters a password, and the fragment hands it to
 * AuthSetPWPresenter along with the phone, nickname and verification code that earlier steps sent
 * through EventBus events. The presenter reads these values back through the IAuthSetPw getters.
 * The next button shows the loading layer and calls verifyPw, and the presenter replies through
 * sucessVerifyPW, thirdUserRegisSuccess or onError. When the launching intent marks a third-party
 * login with the value 8, an avatar is decoded from the third-party image URL on a background
 * thread, so it may or may not be ready by the time the password check succeeds.
 */
package duia.duiaapp.login.ui.userlogin.auth.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import duia.duiaapp.login.LoginResource;
import duia.duiaapp.login.core.base.BaseViewImpl;
import duia.duiaapp.login.core.base.DFragment;
import duia.duiaapp.login.core.helper.BindingClickHelper;
import duia.duiaapp.login.core.helper.LoginUISettingHelper;
import duia.duiaapp.login.core.helper.UmengTJHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.util.Bimp;
import duia.duiaapp.login.core.util.CommonUtils;
import duia.duiaapp.login.core.util.FileUtils;
import duia.duiaapp.login.core.view.LoginLoadingLayout;
import duia.duiaapp.login.ui.userlogin.auth.event.EventAuth2CodeJump;
import duia.duiaapp.login.ui.userlogin.auth.event.EventAuth2SetPWJump;
import duia.duiaapp.login.ui.userlogin.auth.presenter.AuthSetPWPresenter;
import duia.duiaapp.login.ui.userlogin.login.atlast.LoginUserInfoManage;
import duia.duiaapp.login.ui.userlogin.view.ClearEditText;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 注册设置密码view
 */
public class AuthSetPWFragment extends DFragment implements AuthView.IAuthSetPw {
    private TextView tv_registersetpw_next;//下一步
    private TextView iv_bindphone_title;//设置密码title
    private ClearEditText act_registersetpw_inputpw;//注册密码
    private AuthSetPWPresenter mAuthSetPWPresenter;//注册设置密码presenter
    private String mPhone;//电话
    private String mInputNick;//昵称
    private String mCode;//验证码
    private int mThirdKeytype;//第三方类型
    private String mThirdKey;//第三方key
    private String mThirdUrl;//第三方图像
    private String mThirdNickName;//第三方昵称
    private LoginLoadingLayout mLoading;//loading
    private int mThirdlogin;//判断是否时第三方登陆的

    @Override
    public int getCreateViewLayoutId() {
        return LoginResource.LayoutRes.fragment_login_registersetpw;
    }

    @Override
    public void initDataBeforeView() {
        Intent intent = getActivity().getIntent();
        // -1 is the default when the extra is absent; only the value 8 turns on the avatar
        // decoding below and the third-party login in sucessVerifyPW.
        mThirdlogin = intent.getIntExtra("thirdlogin", -1);
        mThirdKey = intent.getStringExtra("third_key");
        mThirdNickName = intent.getStringExtra("third_nick_name");
        mThirdUrl = intent.getStringExtra("third_url");
        mThirdKeytype = intent.getIntExtra("third_keytype", -1);
        // The presenter keeps this fragment as its view until onDestroy calls removeView.
        mAuthSetPWPresenter = new AuthSetPWPresenter(this);
        if (mThirdlogin != -1 && mThirdlogin == 8) {
            if (mThirdUrl != null) {
                //如果不为空，就给头像赋值
                try {
                    // Decoding runs off the main thread and writes into the volatile bitmap field;
                    // any exception only leaves the field null, so sucessVerifyPW then skips the
                    // avatar upload.
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            try {
                                bitmap = NBSBitmapFactoryInstrumentation.decodeStream(Bimp.getImageStream(mThirdUrl));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }.start();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    public void findView(View v, Bundle savedInstanceState) {
        tv_registersetpw_next = FBIF(LoginResource.Id.tv_registersetpw_next);
        iv_bindphone_title = FBIF(LoginResource.Id.iv_bindphone_title);
        act_registersetpw_inputpw = FBIF(LoginResource.Id.act_registersetpw_inputpw);
        mLoading = (LoginLoadingLayout) FBIF(LoginResource.Id.fl_registersetpw_loading);
    }

    @Override
    public void initDataAfterView() {
    }

    @Override
    public void initView(View vi, Bundle savedInstanceState) {
        iv_bindphone_title.setText(getString(LoginResource.StringRes.str_login_e_setpw));
    }

    @Override
    public void initListener() {
        BindingClickHelper.setOnClickListener(tv_registersetpw_next, this);
        BindingClickHelper.setTextChangesListener(act_registersetpw_inputpw, new BaseViewImpl.TextViewChanges() {
            @Override
            public void onTextViewChanges(CharSequence s) {
                // Six or more characters style the next button as active, e.g. "abc12" keeps it
                // inactive and "abc123" activates it; this counts untrimmed text, while getInputPW
                // trims.
                if (s.length() >= 6) {
                    tv_registersetpw_next.setClickable(true);
                    LoginUISettingHelper.setClick(tv_registersetpw_next);
                } else {
                    LoginUISettingHelper.setNoClick(tv_registersetpw_next);
                }
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Loading is shown and the keyboard closed before verifyPw, which pulls its inputs from
        // the getters below; the callbacks that follow hide the loading layer again.
        if (v.getId() == LoginResource.Id.tv_registersetpw_next) {
            mLoading.showLoading();
            CommonUtils.closeSoftInput(getActivity());
            mAuthSetPWPresenter.verifyPw();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void getPhone(EventAuth2CodeJump b) {
        // Takes the phone and nickname from the code step and keeps the earlier values if either
        // is null; priority 100 puts this handler ahead of lower-priority subscribers of the same
        // event.
        if (b.phone != null && b != null && b.inputNick != null) {
            mPhone = b.phone;
            mInputNick = b.inputNick;
        }
    }

    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void getPhone(EventAuth2SetPWJump b) {
        // Receives the code posted by AuthVcodeFragment.VerifyCodeSeccess; a null code leaves the
        // previous one in place.
        if (b.code != null && b != null) {
            mCode = b.code;
        }
    }

    @Override
    public String getInputCode() {
        return mCode;
    }

    @Override
    public String getInputPhone() {
        return mPhone;
    }

    @Override
    public String getInputPW() {
        String pw = act_registersetpw_inputpw.getText().toString().trim();
        return pw;
    }

    @Override
    public String getInputNick() {
        return mInputNick;
    }

    @Override
    public void thirdUserRegisSuccess(UserInfoEntity userinfos) {
        mLoading.showContent();
        // Stores the returned user as the current user and then records the successful third-party
        // registration.
        LoginUserInfoManage.getInstance().setUserInfo(getActivity(), userinfos);
        UmengTJHelper.tjRegisterSuccessUmg("第三方注册成功");
    }

    /**
     * Written by the thread started in initDataBeforeView and read on the main thread in
     * sucessVerifyPW; volatile makes a finished decode visible there, and null means the decode is
     * not done yet or failed.
     */
    private volatile Bitmap bitmap;

    @Override
    public void sucessVerifyPW(String token) {
        //用上一个界面传递的时第三方登陆的标示
        if (mThirdlogin != -1 && mThirdlogin == 8) {
            if (mThirdUrl != null) {
                //如果不为空，就给头像赋值
                try {
                    // An upload happens only if the decode has finished and the intent supplied a
                    // key type: the avatar is framed to 480 by 480, saved as photo.png under
                    // FileUtils.getPath(), and that file is passed to thirdlogin with the key and
                    // key type.
                    if (bitmap != null && mThirdKeytype != -1) {
                        Bitmap b = Bimp.createFramedPhoto(480, 480, bitmap, 1f);
                        File f = new File(FileUtils.getPath() + "photo.png");
                        Bimp.saveBitmap(b, f);
                        mAuthSetPWPresenter.thirdlogin(mThirdKey, mThirdKeytype, f);
                    } else {
                        // Without a decoded avatar no third-party login starts, so only the
                        // loading layer is dismissed.
                        if (mLoading != null) {
                            mLoading.showContent();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (mLoading != null) {
                mLoading.showContent();
            }
        }

    }


    @Override
    public void onError() {
        mLoading.showContent();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // If a loading layer is still showing when this page becomes visible again, it is cleared
        // so the page is usable.
        if (mLoading != null && mLoading.isLoading() && isVisibleToUser) {
            mLoading.showContent();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter's link to this fragment once the fragment is destroyed.
        mAuthSetPWPresenter.removeView();
    }
}
