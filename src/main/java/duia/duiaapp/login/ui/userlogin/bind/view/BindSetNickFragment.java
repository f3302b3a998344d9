/*
 * Last step of binding: the user enters a nickname, and BindSetNickPresenter submits it along with
 * the user id taken from the host activity's intent. On success the in-memory user info gets the
 * new username and is saved through LoginUserInfoManage. When the nickname is rejected, failNick
 * parses the suggestion string it receives into up to three tappable hints, and tapping a hint
 * copies it into the input field. The finish button is enabled only while the input is not empty.
 */
package duia.duiaapp.login.ui.userlogin.bind.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import duia.duiaapp.login.LoginResource;
import duia.duiaapp.login.core.base.BaseViewImpl;
import duia.duiaapp.login.core.base.DFragment;
import duia.duiaapp.login.core.helper.BindingClickHelper;
import duia.duiaapp.login.core.helper.LoginUISettingHelper;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.util.CommonUtils;
import duia.duiaapp.login.core.view.LoginLoadingLayout;
import duia.duiaapp.login.ui.userlogin.bind.presenter.BindSetNickPresenter;
import duia.duiaapp.login.ui.userlogin.login.atlast.LoginUserInfoManage;
import duia.duiaapp.login.ui.userlogin.view.ClearEditText;

import java.util.Arrays;
import java.util.List;

/**
 * 绑定设置昵称
 */
public class BindSetNickFragment extends DFragment implements BindView.IBindSetNick {

    private TextView tv_login_repetition_hint1;
    private TextView tv_login_repetition_hint2;
    private TextView tv_login_repetition_hint3;
    private TextView tv_login_repetition_hint;
    private TextView tv_bindnick_finish;
    private ClearEditText act_bindnick_inputnick;
    private BindSetNickPresenter bindSetNickPresenter;
    private LoginLoadingLayout mLoading;
    private ImageView iv_bindnick_nick;
    private int mUserId;

    @Override
    public int getCreateViewLayoutId() {
        return LoginResource.LayoutRes.fragment_login_bindsetnick;
    }

    @Override
    public void initDataBeforeView() {
        // Read from the host activity's intent, with -1 when there is no "userId" extra; getUserId
        // hands this value to the presenter.
        mUserId=getActivity().getIntent().getIntExtra("userId",-1);
        bindSetNickPresenter=new BindSetNickPresenter(this);
    }

    @Override
    public void findView(View mRootView, Bundle savedInstanceState) {
        iv_bindnick_nick=FBIF(LoginResource.Id.iv_bindnick_nick);
        act_bindnick_inputnick=FBIF(LoginResource.Id.act_bindnick_inputnick);
        tv_bindnick_finish=FBIF(LoginResource.Id.tv_bindnick_finish);
        tv_login_repetition_hint1=FBIF(LoginResource.Id.tv_login_repetition_hint1);
        tv_login_repetition_hint2=FBIF(LoginResource.Id.tv_login_repetition_hint2);
        tv_login_repetition_hint3=FBIF(LoginResource.Id.tv_login_repetition_hint3);
        tv_login_repetition_hint=FBIF(LoginResource.Id.tv_login_repetition_hint);
        mLoading=FBIF(LoginResource.Id.fl_bindnick_loading);
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initListener() {
        //重复昵称
        BindingClickHelper.setOnClickListener(tv_login_repetition_hint1, this);
        BindingClickHelper.setOnClickListener(tv_login_repetition_hint2, this);
        BindingClickHelper.setOnClickListener(tv_login_repetition_hint3, this);
        //确定按钮
        BindingClickHelper.setOnClickListener(tv_bindnick_finish, this);
        //text变化的监听
        BindingClickHelper.setTextChangesListener(act_bindnick_inputnick, new BaseViewImpl.TextViewChanges() {
            @Override
            public void onTextViewChanges(CharSequence s) {
                // Any non-empty raw text enables the finish button, and clearing the field
                // disables it again.
                if (s.length() > 0) {
                    tv_bindnick_finish.setClickable(true);
                    LoginUISettingHelper.setClick(tv_bindnick_finish);
                } else {
                    LoginUISettingHelper.setNoClick(tv_bindnick_finish);
                }
            }
        });
    }

    @Override
    public void initView(View mRootView, Bundle savedInstanceState) {
        iv_bindnick_nick.setBackgroundResource(LoginResource.Drawable2.v3_0_login_icon_head);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int i = v.getId();
        if (i == LoginResource.Id.tv_login_repetition_hint1) {
            // Setting the text fires the text-change listener above, which enables the finish
            // button.
            act_bindnick_inputnick.setText(tv_login_repetition_hint1.getText().toString());

        } else if (i == LoginResource.Id.tv_login_repetition_hint2) {
            act_bindnick_inputnick.setText(tv_login_repetition_hint2.getText().toString());

        } else if (i == LoginResource.Id.tv_login_repetition_hint3) {
            act_bindnick_inputnick.setText(tv_login_repetition_hint3.getText().toString());

        } else if (i == LoginResource.Id.tv_bindnick_finish) {//点击完成
            // The overlay stays up until the presenter calls onError or updateUserName.
            mLoading.showLoading();
            CommonUtils.closeSoftInput(getActivity());
            bindSetNickPresenter.updateUserName();

         }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public String getInputNick() {
        return act_bindnick_inputnick.getText().toString().trim();
    }

    @Override
    public void onError() {
        mLoading.showContent();
    }

    @Override
    public int getUserId() {
        return mUserId;
    }

    @Override
    public void failNick(String string) {
        // 昵称重复
        tv_login_repetition_hint.setVisibility(View.VISIBLE);
        // The first and last characters are removed, then spaces, then the string is split on
        // commas into at most three parts. Example: "[ab1, ab2, ab3, ab4]" becomes
        // "ab1,ab2,ab3,ab4", which splits into "ab1", "ab2" and "ab3,ab4".
        List<String> list = Arrays.asList(
                new StringBuilder(string)
                        .substring(1, string.length() - 1)
                        .replace(" ", "")
                        .split(",", 3));
        // Suggestions are shown only when the current input is shorter than 7 characters;
        // otherwise only the general hint line appears. The first hint always shows, and the
        // second and third show only when the list has that many entries.
        if (act_bindnick_inputnick.getText().length() < 7) {
            tv_login_repetition_hint1.setVisibility(View.VISIBLE);
            tv_login_repetition_hint2.setVisibility(list.size() > 1 ? View.VISIBLE : View.GONE);
            tv_login_repetition_hint3.setVisibility(list.size() > 2 ? View.VISIBLE : View.GONE);
            tv_login_repetition_hint1.setText(list.get(0));
            tv_login_repetition_hint2.setText(list.size() > 1 ? list.get(1) : "");
            tv_login_repetition_hint3.setText(list.size() > 2 ? list.get(2) : "");
        }
    }

    @Override
    public void updateUserName(String nick) {
        mLoading.showContent();
        // Changes the shared user info object in place before saving it, so it expects a user
        // record to be present already.
        LoginUserInfoHelper.getInstance().getUserInfo().setUsername(nick);
        LoginUserInfoManage.getInstance().setUserInfo(getActivity(),LoginUserInfoHelper.getInstance().getUserInfo());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Clears a loading overlay still showing when this page becomes visible again.
        if (mLoading != null && mLoading.isLoading() && isVisibleToUser)
            mLoading.showContent();
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the presenter from this view once the fragment is destroyed.
        if (bindSetNickPresenter != null)
            bindSetNickPresenter.removeView();
    }
}
