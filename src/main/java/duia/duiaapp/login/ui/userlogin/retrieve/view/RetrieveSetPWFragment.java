/*
 * Runs the final recovery page, where the user enters a new password for the phone verified on the
 * earlier pages. The phone and the code arrive through EventBus subscribers listening to the jump
 * events the other pages post, and are kept in fields. RetrieveSetNewPWPresenter reads those
 * fields back through the view getters when the button is pressed. On success the page opens
 * LoginActivity, passing along the host's "scheme" bundle, and closes the recovery activity.
 */
package duia.duiaapp.login.ui.userlogin.retrieve.view;

import android.content.Intent;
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
import duia.duiaapp.login.core.helper.ToastHelper;
import duia.duiaapp.login.core.util.CommonUtils;
import duia.duiaapp.login.core.view.LoginLoadingLayout;
import duia.duiaapp.login.ui.userlogin.login.view.LoginActivity;
import duia.duiaapp.login.ui.userlogin.retrieve.event.EventMessage2CodeJump;
import duia.duiaapp.login.ui.userlogin.retrieve.event.EventMessage2SetPWJump;
import duia.duiaapp.login.ui.userlogin.retrieve.presenter.RetrieveSetNewPWPresenter;
import duia.duiaapp.login.ui.userlogin.view.ClearEditText;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RetrieveSetPWFragment extends DFragment implements RetrieveView.RetrieveSetNewPWView {
    private ClearEditText act_registersetpw_inputpw;
    private TextView tv_registersetpw_next;
    private TextView iv_bindphone_title;
    private LoginLoadingLayout mLoading;
    private RetrieveSetNewPWPresenter retrieveSetNewPWPresenter;

    /**
     * Null until the matching EventBus event arrives; the presenter reads both values through
     * getPhone and getCode.
     */
    private String mPhone;
    private String mCode;

    @Override
    public int getCreateViewLayoutId() {
        return LoginResource.LayoutRes.fragment_login_registersetpw;
    }

    @Override
    public void initDataBeforeView() {
        retrieveSetNewPWPresenter = new RetrieveSetNewPWPresenter(this);
    }

    @Override
    public void findView(View v, Bundle savedInstanceState) {
        tv_registersetpw_next = (TextView) FBIF(LoginResource.Id.tv_registersetpw_next);
        iv_bindphone_title = (TextView) FBIF(LoginResource.Id.iv_bindphone_title);
        act_registersetpw_inputpw = (ClearEditText) FBIF(LoginResource.Id.act_registersetpw_inputpw);
        mLoading = (LoginLoadingLayout) FBIF(LoginResource.Id.fl_registersetpw_loading);
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initView(View v, Bundle savedInstanceState) {
        iv_bindphone_title.setText(getString(LoginResource.StringRes.str_login_e_findpw));
        // Hides the extra subtitle view that this shared layout contains but this page does not
        // use.
        FBIF(LoginResource.Id.tv_registersetpw_showp).setVisibility(View.INVISIBLE);
    }

    @Override
    public void initListener() {
        BindingClickHelper.setOnClickListener(tv_registersetpw_next, this);
        BindingClickHelper.setTextChangesListener(act_registersetpw_inputpw, new BaseViewImpl.TextViewChanges() {
            @Override
            public void onTextViewChanges(CharSequence str) {
                // Six characters is the threshold for the active color and background; for
                // example, a five-character password shows the grey style.
                if (str.length() >= 6) {
                    tv_registersetpw_next.setTextColor(ContextCompat.getColor(getContext(), LoginResource.Color2.cl_ffffff));
                    tv_registersetpw_next.setBackgroundResource(LoginResource.Drawable2.shape_login_corner_point);
                    tv_registersetpw_next.setClickable(true);
                } else {
                    tv_registersetpw_next.setTextColor(ContextCompat.getColor(getContext(), LoginResource.Color2.cl_999999));
                    tv_registersetpw_next.setBackgroundResource(LoginResource.Drawable2.shape_login_corner);
                    tv_registersetpw_next.setClickable(true);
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
            CommonUtils.closeSoftInput(getActivity());
            // The overlay stays up until the presenter calls onError or NewPWsetSucce, or the
            // page's visibility changes.
            mLoading.showLoading();
            retrieveSetNewPWPresenter.setNewPW();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public String getNewPW() {
        // Trimmed, so leading or trailing spaces are not part of the password handed to the
        // presenter.
        return act_registersetpw_inputpw.getText().toString().trim();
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
    public void onError() {
        mLoading.showContent();
    }

    @Override
    public void NewPWsetSucce() {
        mLoading.showContent();
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        // Forwards the "scheme" bundle from the recovery activity's intent; if the extra is
        // absent, getBundleExtra returns null and null is stored under the same key.
        intent.putExtra("scheme", getActivity().getIntent().getBundleExtra("scheme"));
        startActivity(intent);
        // Finishing the host removes the whole recovery flow from the back stack. The toast after
        // it uses the application context, so it does not depend on the finishing activity.
        getActivity().finish();
        ToastHelper.showCenterMessage(ApplicationsHelper.context().getString(LoginResource.StringRes.toast_d_setnewpwsuccess));
    }

    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void getPhone(EventMessage2CodeJump msg) {
        if (msg.getInputPhone() != null && !TextUtils.isEmpty(msg.getInputPhone())) {
            mPhone = msg.getInputPhone();
        }
    }

    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void getCode(EventMessage2SetPWJump msg) {
        // A null or empty code leaves the previously stored code in place.
        if (msg.code != null && !TextUtils.isEmpty(msg.code)) {
            mCode = msg.code;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Same as on the phone page: a loading overlay left over from a request is hidden whenever
        // the pager changes this page's visibility.
        if (mLoading != null && mLoading.isLoading()) {
            mLoading.showContent();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches this view from the presenter after the fragment is destroyed.
        retrieveSetNewPWPresenter.removeView();
    }
}
