/*
 * Screen that lets the signed-in user edit their nickname. A ChangeNickPresenter is built with
 * this activity as its IChangeNickView. The confirm text in the title bar closes the keyboard and
 * asks that presenter to change the nickname. The getters below supply the user id, the current
 * name from the cached user record and the trimmed text of the input field. On success,
 * changeNickSuccess shows a toast, writes the new name into the LoginUserInfoHelper record and
 * closes the screen. onDestroy detaches the presenter.
 */
package duia.duiaapp.login.ui.userinfo.view;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import duia.duiaapp.login.LoginResource;
import duia.duiaapp.login.core.base.DActivity;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.helper.ToastHelper;
import duia.duiaapp.login.core.util.CommonUtils;
import duia.duiaapp.login.core.view.TitleView;
import duia.duiaapp.login.ui.userinfo.presenter.ChangeNickPresenter;

@NBSInstrumented
public class ChangeNickActivity extends DActivity implements IUserInfoView.IChangeNickView, TraceFieldInterface {

    private TitleView changenick_title;
    /**
     * Input for the new nickname. getNewUserName reads it fresh on each call, so the text present
     * at that moment is what it returns.
     */
    private EditText act_edit_user_username_et;

    private ChangeNickPresenter nickPresenter;

    @Override
    public int getCreateViewLayoutId() {
        return LoginResource.LayoutRes.activity_change_nick;
    }

    @Override
    public void initDataBeforeView() {
        // This is the only assignment of the presenter. The confirm handler and onDestroy both
        // dereference it without a null check.
        nickPresenter = new ChangeNickPresenter(this);
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        changenick_title = FBIA(LoginResource.Id.changenick_title);
        act_edit_user_username_et = FBIA(LoginResource.Id.act_edit_user_username_et);
    }

    @Override
    public void initDataAfterView() {
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Sets a white title bar with the title "修改昵称" (change nickname). The right-hand "确定"
        // (confirm) text triggers the change, and the black back arrow on the left closes the
        // screen.
        changenick_title.setBgColor(LoginResource.Color2.cl_ffffff)
                .setMiddleTv("修改昵称", LoginResource.Color2.cl_333333)
                .setRightTv("确定", LoginResource.Color2.cl_47c88a, 14, 10, new TitleView.OnClick() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        NBSEventTraceEngine.onClickEventEnter(view, this);
                        // The keyboard is hidden before the request, so it is already down if
                        // changeNickSuccess finishes this screen.
                        CommonUtils.closeSoftInput(ChangeNickActivity.this);
                        // No check on the new name is made in this class. An empty trimmed field
                        // reaches the presenter just like any other value.
                        nickPresenter.changeNick();
                        NBSEventTraceEngine.onClickEventExit();
                    }
                })
                .setLeftImageView(LoginResource.Drawable2.v3_0_title_back_img_black, new TitleView.OnClick() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        NBSEventTraceEngine.onClickEventEnter(view, this);
                        // Leaves without contacting the presenter, so the cached name stays as it
                        // was.
                        finish();
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
    }

    @Override
    public void initListener() {

    }


    /**
     * Only the click-tracing hooks run here. initListener registers no views, and the title bar
     * buttons use their own callbacks.
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        NBSEventTraceEngine.onClickEventExit();
    }


    @Override
    public int getUserId() {
        return LoginUserInfoHelper.getInstance().getUserId();
    }

    @Override
    public String getOldUserName() {
        // The old name comes from the cached user record, not from the input field.
        return LoginUserInfoHelper.getInstance().getUserInfo().getUsername();
    }

    @Override
    public String getNewUserName() {
        // Trimmed, so "  Tom " becomes "Tom" and an entry of only spaces becomes an empty string.
        return act_edit_user_username_et.getText().toString().trim();
    }

    @Override
    public void changeNickSuccess(String userName) {
        // The cached record is updated, so UserInfoActivity shows the new name when its onResume
        // runs initInfo again.
        ToastHelper.showCenterMessage("昵称修改成功");
        //设置修改昵称
        LoginUserInfoHelper.getInstance().updateNickName(userName);
        finish();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter was given this activity at construction. It is told to drop it after the
        // superclass teardown has run.
        nickPresenter.removeView();
    }

    /**
     * Each lifecycle override reports this class's simple name to the tracing agent before calling
     * through to the superclass.
     */
    @Override
    public void onPostCreate(Bundle bundle) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getSimpleName());
        super.onPostCreate(bundle);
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
