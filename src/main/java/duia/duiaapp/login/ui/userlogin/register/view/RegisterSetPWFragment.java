/*
 * Collects the password in the registration flow. The next button becomes active at six or more
 * typed characters, and tapping it shows loading and asks RegisterSetPWPersenter to verify the
 * input read through getInputPW. On success the verified password is posted as
 * EventRegister2SetNickJump, which RegisterSetNickFragment.getPassword stores for registration. On
 * error the overlay is only hidden.
 */
package duia.duiaapp.login.ui.userlogin.register.view;

import android.os.Bundle;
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
import duia.duiaapp.login.core.util.CommonUtils;
import duia.duiaapp.login.core.view.LoginLoadingLayout;
import duia.duiaapp.login.ui.userlogin.register.event.EventRegister2SetNickJump;
import duia.duiaapp.login.ui.userlogin.register.presenter.RegisterSetPWPersenter;
import duia.duiaapp.login.ui.userlogin.view.ClearEditText;

/**
 * 描    述：录入登录密码
 */

public class RegisterSetPWFragment extends DFragment implements RegisterView.RegisterSetPWVcodeView {
    private TextView tv_registersetpw_next, iv_bindphone_title;
    private ClearEditText act_registersetpw_inputpw;
    private RegisterSetPWPersenter registerSetPWPersenter;
    private int mTask;
    private LoginLoadingLayout mLoading;

    @Override
    public int getCreateViewLayoutId() {
        return LoginResource.LayoutRes.fragment_login_registersetpw;
    }

    @Override
    public void initDataBeforeView() {
        // The task is -1 when the intent has no "task" extra. Only task 11 changes the title in
        // initView.
        mTask = getActivity().getIntent().getIntExtra("task", -1);
        registerSetPWPersenter = new RegisterSetPWPersenter(this);
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        tv_registersetpw_next = FBIF(LoginResource.Id.tv_registersetpw_next);
        act_registersetpw_inputpw = FBIF(LoginResource.Id.act_registersetpw_inputpw);
        iv_bindphone_title = FBIF(LoginResource.Id.iv_bindphone_title);
        mLoading = FBIF(LoginResource.Id.fl_registersetpw_loading);
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // INVISIBLE hides this view but keeps its space in the layout. The view is looked up here
        // and not kept in a field.
        FBIF(LoginResource.Id.tv_registersetpw_showp).setVisibility(View.INVISIBLE);
        if (mTask != -1) {
            if (mTask == 11) {
                iv_bindphone_title.setText(ApplicationsHelper.context().getString(LoginResource.StringRes.str_login_e_setpw));

            }

        }
    }

    @Override
    public void initListener() {
        BindingClickHelper.setOnClickListener(tv_registersetpw_next, this);
        BindingClickHelper .setTextChangesListener(act_registersetpw_inputpw, new BaseViewImpl.TextViewChanges() {
            @Override
            public void onTextViewChanges(CharSequence s) {
                // The length counts untrimmed text, so "12345 " enables the button even though
                // getInputPW returns only five characters.
                if (s.length() >= 6) {
                    LoginUISettingHelper.setClick(tv_registersetpw_next);
                    tv_registersetpw_next.setClickable(true);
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
        if (v.getId() == LoginResource.Id.tv_registersetpw_next) {
            // Loading is shown before the presenter call. Either sucessVerifyPW or onError hides
            // it again.
            mLoading.showLoading();
            CommonUtils.closeSoftInput(getActivity());
            registerSetPWPersenter.verifyPw();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public String getInputPW() {
        return act_registersetpw_inputpw.getText().toString().trim();
    }

    @Override
    public void sucessVerifyPW(String password) {
        mLoading.showContent();
        // The password passed here is the one the presenter verified, not a fresh read of the
        // input field.
        EventBusHelper.post(new EventRegister2SetNickJump(password, 2, 3));
    }

    @Override
    public void onError() {
        mLoading.showContent();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Clears a loading overlay left over when the user returns to this page. The null check
        // covers calls made before the view is bound.
        if (mLoading != null && mLoading.isLoading() && isVisibleToUser) {
            mLoading.showContent();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

}
