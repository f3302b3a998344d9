/*
 * Collects the nickname in the phone registration flow and drives account registration through
 * RegisterSetNickPresenter, which reads the nick, phone, verification code and password back
 * through this view's getters. Phone and code come from the host activity's intent when both
 * extras are present, and otherwise from event-bus events posted by the earlier steps. The
 * password arrives only through EventRegister2SetNickJump. Tapping finish with the agreement box
 * checked starts a nick check. If the nick is accepted, sucessNick starts registration; if not,
 * failNick shows up to three suggested nicks that the user can tap to fill the input.
 */
package duia.duiaapp.login.ui.userlogin.register.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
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
import duia.duiaapp.login.core.helper.ToastHelper;
import duia.duiaapp.login.core.helper.UmengTJHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.util.CommonUtils;
import duia.duiaapp.login.core.view.LoginLoadingLayout;
import duia.duiaapp.login.ui.userlogin.login.atlast.LoginUserInfoManage;
import duia.duiaapp.login.ui.userlogin.register.event.EventPostSuccessJump;
import duia.duiaapp.login.ui.userlogin.register.event.EventRegister2SetNickJump;
import duia.duiaapp.login.ui.userlogin.register.event.EventRegister2SetPWJump;
import duia.duiaapp.login.ui.userlogin.register.presenter.RegisterSetNickPresenter;
import duia.duiaapp.login.ui.userlogin.view.ClearEditText;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描    述：录入昵称
 */

public class RegisterSetNickFragment extends DFragment implements RegisterView.RegisterSetNickVcodeView {
    /**
     * The three numbered hint views hold tappable nick suggestions filled by failNick.
     * tv_login_repetition_hint is only made visible there.
     */
    private TextView tv_registersetnick_finish, tv_login_repetition_hint1, tv_login_repetition_hint2, tv_login_repetition_hint3, tv_login_repetition_hint, tv_registervcode_title;
    private ClearEditText act_registersetnick_inputnick;
    /**
     * mPassword is set only by the getPassword event and stays null until that event arrives.
     * mPhone and mCode may come from the intent and are then overwritten by any later non-empty
     * event value.
     */
    private String mPassword, mPhone, mCode;
    private CheckBox cb_login_agreement;
    private int mTask;
    private RegisterSetNickPresenter registerSetNickPresenter;
    private LoginLoadingLayout mLoading;

    @Override
    public int getCreateViewLayoutId() {
        return LoginResource.LayoutRes.fragment_login_registersetnick;
    }

    @Override
    public void initDataBeforeView() {
        registerSetNickPresenter = new RegisterSetNickPresenter(this);
        // Task, phone and code are read only when both the phone and code extras exist. Otherwise
        // mTask keeps the int default 0, which initView treats like "no task", and phone and code
        // wait for events.
        if (getActivity().getIntent().getStringExtra("phone") != null && getActivity().getIntent().getStringExtra("code") != null) {
            mTask = getActivity().getIntent().getIntExtra("task", -1);
            mPhone = getActivity().getIntent().getStringExtra("phone");
            mCode = getActivity().getIntent().getStringExtra("code");
        }
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        tv_registersetnick_finish = FBIF(LoginResource.Id.tv_registersetnick_finish);
        act_registersetnick_inputnick = FBIF(LoginResource.Id.act_registersetnick_inputnick);
        tv_login_repetition_hint1 = FBIF(LoginResource.Id.tv_login_repetition_hint1);
        tv_login_repetition_hint2 = FBIF(LoginResource.Id.tv_login_repetition_hint2);
        tv_login_repetition_hint3 = FBIF(LoginResource.Id.tv_login_repetition_hint3);
        tv_login_repetition_hint = FBIF(LoginResource.Id.tv_login_repetition_hint);
        tv_registervcode_title = FBIF(LoginResource.Id.tv_registervcode_title);
        // The agreement checkbox is looked up in the host activity, not in this fragment's layout,
        // so the activity's layout must contain it before the finish button is tapped.
        cb_login_agreement = getActivity().findViewById(LoginResource.Id.cb_login_agreement);
        mLoading = FBIF(LoginResource.Id.fl_registersetnick_loading);
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        if (mTask != -1) {
            // Task 11 only swaps the title text; every other task value keeps the layout's default
            // title.
            if (mTask == 11) {
                tv_registervcode_title.setText(ApplicationsHelper.context().getString(LoginResource.StringRes.str_login_e_setnick));

            }

        }

    }

    @Override
    public void initListener() {
        BindingClickHelper.setOnClickListener(tv_registersetnick_finish, this);
        BindingClickHelper.setOnClickListener(tv_login_repetition_hint1, this);
        BindingClickHelper.setOnClickListener(tv_login_repetition_hint2, this);
        BindingClickHelper.setOnClickListener(tv_login_repetition_hint3, this);
        BindingClickHelper.setTextChangesListener(act_registersetnick_inputnick, new BaseViewImpl.TextViewChanges() {
            @Override
            public void onTextViewChanges(CharSequence s) {
                // Any non-empty text, even only spaces, enables finish. Clearing the field
                // disables it again.
                if (s.length() > 0) {
                    LoginUISettingHelper.setClick(tv_registersetnick_finish);
                    tv_registersetnick_finish.setClickable(true);
                } else {
                    LoginUISettingHelper.setNoClick(tv_registersetnick_finish);
                }
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Order matters here: the keyboard is closed first, then the network check returns early,
        // and only then is the agreement checked. The loading overlay is shown only when the nick
        // check is actually sent.
        if (v.getId() == LoginResource.Id.tv_registersetnick_finish) {
            CommonUtils.closeSoftInput(getActivity());
            if (!CommonUtils.hasNetWorkConection()) {
                ToastHelper.showCenterMessage(ApplicationsHelper.context().getString(LoginResource.StringRes.toast_d_login_nonetwork));
                // The trace exit must run before the early return so every enter call is paired
                // with an exit.
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            if (cb_login_agreement.isChecked()) {
                mLoading.showLoading();
                registerSetNickPresenter.checkNick();
            } else {
                ToastHelper.showCenterMessage(ApplicationsHelper.context().getString(LoginResource.StringRes.str_login_e_useraffair));
            }

        } else if (v.getId() == LoginResource.Id.tv_login_repetition_hint1) {
            // Copying a suggestion into the input fires the text watcher, which enables the finish
            // button.
            act_registersetnick_inputnick.setText(tv_login_repetition_hint1.getText().toString());
        } else if (v.getId() == LoginResource.Id.tv_login_repetition_hint2) {
            act_registersetnick_inputnick.setText(tv_login_repetition_hint2.getText().toString());
        } else if (v.getId() == LoginResource.Id.tv_login_repetition_hint3) {
            act_registersetnick_inputnick.setText(tv_login_repetition_hint3.getText().toString());
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public String getInputNick() {
        // The nick is trimmed, so input made only of spaces reaches the presenter as an empty
        // string.
        return act_registersetnick_inputnick.getText().toString().trim();
    }

    @Override
    public void sucessNick() {
        // The loading overlay is hidden before registration starts. registerSuccess or
        // registerError then follows from the presenter.
        mLoading.showContent();
        registerSetNickPresenter.userRegist();
    }

    @Override
    public void failNick(String nickSuggest) {
        try {
            // Wrapped so a failure while hiding the overlay is only printed and the suggestions
            // are still shown.
            mLoading.showContent();
        } catch (Exception e) {
            e.printStackTrace();
        }
        tv_login_repetition_hint.setVisibility(View.VISIBLE);
        // Strips the first and last characters (a bracketed list such as "[a, b, c]" becomes
        // "a,b,c") and removes spaces; a suggestion string shorter than two characters yields
        // an empty suggestion.
        String nick = nickSuggest.length() < 2 ? "" : new StringBuilder(nickSuggest).substring(1, nickSuggest.length() - 1).replace(" ", "");
        // The limit of 3 caps the list at three items, and the last item keeps any remaining
        // commas. For example, "[a, b, c, d]" becomes "a,b,c,d", which splits into "a", "b" and
        // "c,d". An empty suggestion splits into one empty item, so hint1 shows empty text.
        String[] spilts = nick.split(",", 3);
        List<String> list = Arrays.asList(spilts);
        // Suggestions are shown only when the typed nick is under 7 characters; hints without a
        // matching item are hidden if the server sent fewer than three items.
        if (act_registersetnick_inputnick.getText().length() < 7) {
            tv_login_repetition_hint1.setVisibility(View.VISIBLE);
            tv_login_repetition_hint2.setVisibility(list.size() > 1 ? View.VISIBLE : View.GONE);
            tv_login_repetition_hint3.setVisibility(list.size() > 2 ? View.VISIBLE : View.GONE);
            tv_login_repetition_hint1.setText(list.get(0));
            tv_login_repetition_hint2.setText(list.size() > 1 ? list.get(1) : "");
            tv_login_repetition_hint3.setText(list.size() > 2 ? list.get(2) : "");
        }

    }

    @Override
    public void registerSuccess(UserInfoEntity userInfoEntity) {
        try {
            mLoading.showContent();
            // Stores the user info, reports the success to analytics and records the user in the
            // study-record SDK, in that order. Any exception is printed rather than thrown, so a
            // later step is skipped if an earlier one fails.
            LoginUserInfoManage.getInstance().setUserInfo(getActivity(), userInfoEntity);
            UmengTJHelper.tjRegisterSuccessUmg("手机号注册成功");
            //将用户信息存入sdk
            StudyRecordUtil.recordUser(userInfoEntity.getId(), userInfoEntity.getMobile(), userInfoEntity.getEmail(), userInfoEntity.getStudentName(), userInfoEntity.username, "",
                    "", "", "", "");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public String getPW() {
        return mPassword;
    }

    @Override
    public String getPhone() {
        return mPhone;
    }

    @Override
    public String getCode() {
        return mCode;
    }

    @Override
    public void registerError() {
        try {
            mLoading.showContent();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * All three subscribers run on the main thread at priority 100. Each one ignores null or empty
     * values so an empty event cannot erase a value already held.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void getPassword(EventRegister2SetNickJump eventRegister2SetNickJump) {
        if (eventRegister2SetNickJump.pw != null && !TextUtils.isEmpty(eventRegister2SetNickJump.pw)) {
            mPassword = eventRegister2SetNickJump.pw;
        }
    }

    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void getPhone(EventPostSuccessJump eventPostVcodeSuscess) {
        if (eventPostVcodeSuscess.phone != null && !TextUtils.isEmpty(eventPostVcodeSuscess.phone)) {
            // A phone from EventPostSuccessJump replaces any phone read from the intent.
            mPhone = eventPostVcodeSuscess.phone;
        }

    }

    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void getCode(EventRegister2SetPWJump eventRegisterVCode2SetNickVCodeJump) {
        if (eventRegisterVCode2SetNickVCodeJump.code != null && !TextUtils.isEmpty(eventRegisterVCode2SetNickVCodeJump.code)) {
            // The code comes from EventRegister2SetPWJump, which
            // RegisterVcodeFragment.verifySucess posts after the code is verified.
            mCode = eventRegisterVCode2SetNickVCodeJump.code;
        }

    }

    /**
     * 切换回当前Fragment的时候，取消“加载中”的效果
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The null check covers calls that arrive before findView has bound the loading layout.
        if (mLoading != null && mLoading.isLoading() && isVisibleToUser) {
            mLoading.showContent();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches this fragment from the presenter once it is destroyed.
        registerSetNickPresenter.removeView();
    }

}
