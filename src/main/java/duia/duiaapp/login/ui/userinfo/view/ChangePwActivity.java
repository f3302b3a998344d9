/*
 * Screen that changes the user's password using three fields: old, new and repeat. Text-change
 * listeners keep two flags that record whether the new and repeat fields each hold at least six
 * characters. The confirm button runs changePw, which checks for empty fields, then the two flags,
 * then that the trimmed new and repeat values are equal. It stops with a toast at the first
 * failure. Only when all checks pass is ChangePwPresenter asked to make the change, with the
 * values available through the IChangePWView getters. changePwSuccess toasts and closes the
 * screen, and onDestroy detaches the presenter.
 */
package duia.duiaapp.login.ui.userinfo.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import duia.duiaapp.login.LoginResource;
import duia.duiaapp.login.core.base.BaseViewImpl;
import duia.duiaapp.login.core.base.DActivity;
import duia.duiaapp.login.core.helper.BindingClickHelper;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.helper.ToastHelper;
import duia.duiaapp.login.core.view.TitleView;
import duia.duiaapp.login.ui.userinfo.presenter.ChangePwPresenter;

@NBSInstrumented
public class ChangePwActivity extends DActivity implements IUserInfoView.IChangePWView, TraceFieldInterface {

    private TitleView changepw_title;
    private EditText act_edit_user_password_old;
    private EditText act_edit_user_password_new;
    /**
     * The repeat field is also the source that getNewPassWord returns.
     */
    private EditText act_edit_user_password_reword;

    /**
     * Built once in initDataBeforeView with this activity as its view. It is used by changePw and
     * onDestroy.
     */
    private ChangePwPresenter pwPresenter;

    @Override
    public int getCreateViewLayoutId() {
        return LoginResource.LayoutRes.activity_change_pw;
    }

    @Override
    public void initDataBeforeView() {
        pwPresenter = new ChangePwPresenter(this);

    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        changepw_title = FBIA(LoginResource.Id.changepw_title);
        act_edit_user_password_old = FBIA(LoginResource.Id.act_edit_user_password_old);
        act_edit_user_password_new = FBIA(LoginResource.Id.act_edit_user_password_new);
        act_edit_user_password_reword = FBIA(LoginResource.Id.act_edit_user_password_reword);
    }

    @Override
    public void initDataAfterView() {
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Same title bar layout as the nickname screen, titled "修改密码" (change password). Here,
        // confirm goes through changePw's local checks instead of calling the presenter directly.
        changepw_title.setBgColor(LoginResource.Color2.cl_ffffff)
                .setMiddleTv("修改密码", LoginResource.Color2.cl_333333)
                .setRightTv("确定", LoginResource.Color2.cl_47c88a, 14, 10, new TitleView.OnClick() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        NBSEventTraceEngine.onClickEventEnter(view, this);
                        changePw();
                        NBSEventTraceEngine.onClickEventExit();
                    }
                })
                .setLeftImageView(LoginResource.Drawable2.v3_0_title_back_img_black, new TitleView.OnClick() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        NBSEventTraceEngine.onClickEventEnter(view, this);
                        finish();
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
    }

    @Override
    public void initListener() {
        //确认密码输入框监听
        BindingClickHelper.setTextChangesListener(act_edit_user_password_reword, new BaseViewImpl.TextViewChanges() {
            @Override
            public void onTextViewChanges(CharSequence cs) {
                // The threshold is inclusive: 5 characters leaves the flag false, and 6 sets it
                // true. Shortening the text later clears it again.
                if (cs.length() < 6) {
                    mReword = false;
                } else {
                    mReword = true;
                }
            }
        });
        //新密码输入框监听
        BindingClickHelper.setTextChangesListener(act_edit_user_password_new, new BaseViewImpl.TextViewChanges() {
            @Override
            public void onTextViewChanges(CharSequence cs) {
                if (cs.length() < 6) {
                    mNewpw = false;
                } else {
                    mNewpw = true;
                }
            }
        });
    }

    /**
     * Both flags start false. Confirm is therefore rejected until each listener has seen at least
     * six characters. Only the listeners change these flags.
     */
    private boolean mReword = false;
    private boolean mNewpw = false;

    /**
     * Only the click-tracing hooks run here. The two title bar buttons are handled by their own
     * callbacks.
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int id = v.getId();
        NBSEventTraceEngine.onClickEventExit();
    }

    /*点击修改密码*/
    public void changePw() {
        // Emptiness is tested after trimming. A field of only spaces counts as empty and gets the
        // "请填写您的密码" (please enter your password) toast.
        if (TextUtils.isEmpty(act_edit_user_password_reword.getText().toString().trim())
                || TextUtils.isEmpty(act_edit_user_password_new.getText().toString().trim())
                || TextUtils.isEmpty(act_edit_user_password_old.getText().toString().trim())) {
            ToastHelper.showCenterMessage("请填写您的密码");
            return;
        }
        // If either flag is false, for example a new password of 5 characters, the user gets the
        // at-least-six toast. The old password has no length check.
        if (!mReword || !mNewpw) {
            ToastHelper.showCenterMessage("请输入至少6位的密码");
            return;
        }
        // Compares trimmed strings, so "abc123 " and "abc123" count as matching.
        if (!act_edit_user_password_reword.getText().toString().trim().equals(act_edit_user_password_new.getText().toString().trim())) {
            ToastHelper.showCenterMessage("两次输入密码不一致");
            return;
        }
        //修改密码
        pwPresenter.changePw();
    }

    @Override
    public int getUserId() {
        return LoginUserInfoHelper.getInstance().getUserId();
    }

    @Override
    public String getOldPassWord() {
        // Trimmed in the same way as the other two fields.
        return act_edit_user_password_old.getText().toString().trim();
    }

    @Override
    public String getNewPassWord() {
        // Reads the repeat field. When changePw hands off to the presenter, the trimmed new and
        // repeat values are already equal, so both give the same result.
        return act_edit_user_password_reword.getText().toString().trim();
    }

    @Override
    public void changePwSuccess() {
        // Nothing in the cached user record is changed on success. The screen only toasts and
        // closes.
        ToastHelper.showCenterMessage("新密码修改成功");
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view the presenter was given in initDataBeforeView.
        pwPresenter.removeView();
    }

    /**
     * As in the other screens, each lifecycle override reports the simple class name to the
     * tracing agent, then calls through to the superclass.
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
