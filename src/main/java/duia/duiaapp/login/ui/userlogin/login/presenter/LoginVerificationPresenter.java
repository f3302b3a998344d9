/*
 * Drives verification-code login for a phone number: sending the SMS code, logging in with the
 * code, and checking a code for registration instead of logging in. Each action reads the phone
 * and code from the view, calls the model this presenter owns, and answers through an anonymous
 * callback that updates the view, shows toasts and logs. A successful code login stores the phone
 * in shared preferences before the view is told. An invalid phone in sendCode only shows a toast
 * and calls no view method. removeView releases the model and clears the view and must be the last
 * call.
 */
package duia.duiaapp.login.ui.userlogin.login.presenter;

import android.text.TextUtils;

import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.LoginResource;
import duia.duiaapp.login.core.constant.Constants;
import duia.duiaapp.login.core.helper.ApplicationsHelper;
import duia.duiaapp.login.core.helper.SharePreHelper;
import duia.duiaapp.login.core.helper.ToastHelper;
import duia.duiaapp.login.core.helper.UmengTJHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.MVPModelCallbacks;
import duia.duiaapp.login.core.util.CommonUtils;
import duia.duiaapp.login.ui.userlogin.login.model.LoginVerificationModel;
import duia.duiaapp.login.ui.userlogin.login.view.LoginView;
import duia.duiaapp.login.ui.userlogin.register.entity.ObtainVcodeBackBean;

public class LoginVerificationPresenter {
    private LoginView.ILoginVerificationView lv;

    private LoginVerificationModel loginVerificationModel;

    public LoginVerificationPresenter(LoginView.ILoginVerificationView lv) {
        this.lv = lv;
        loginVerificationModel = new LoginVerificationModel();
    }

    /**
     * 短信验证码发送
     *
     * @param codeType 验证码类型
     * @param sendType 发送类型
     */
    public void sendCode(final int codeType, final int sendType) {
        // On a bad number only a toast appears; neither sendError nor any other view method is
        // called, and no request is made.
        if (!CommonUtils.isMobileNO(lv.getInputPhone())) {
            ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(LoginResource.StringRes.str_duia_d_errophone));
        } else {
            // Both codeType and sendType are final so the success branch can hand them back
            // through sendSucess.
            loginVerificationModel.sendCode(lv.getInputPhone(), codeType, sendType, new MVPModelCallbacks() {
                @Override
                public void onSuccess(Object bean) {
                    onSendCodeSuccess((ObtainVcodeBackBean) bean);
                }

                public void onSendCodeSuccess(ObtainVcodeBackBean backBean) {
                    lv.sendSucess(codeType, sendType);
                }

                @Override
                public void onException(final BaseModel baseModel) {
                    // -6 goes to the view with its state and no toast, -2 shows the server
                    // message, and any other state shows nothing to the user. Example: state -6
                    // calls sendError(codeType, -6); state -3 only reaches analytics and the log.
                    if (baseModel.getState() == -6) {
                        lv.sendError(codeType, baseModel.getState());
                    } else if (null != baseModel && baseModel.getState() == -2) {
                        ToastHelper.showCenterMessage(baseModel.getStateInfo());
                    }
                    // Analytics and logging run for every exception state, whichever branch above
                    // was taken.
                    UmengTJHelper.tjLoginErrorUmg("验证码登录失败");
                    Log.e("login模块", "登录-->验证码登录-->LoginVerificationPresenter-->sendCode-->onException:" + baseModel.getStateInfo());
                }

                @Override
                public void onError(Throwable throwable) {
                    UmengTJHelper.tjLoginErrorUmg("验证码登录失败");
                    ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(LoginResource.StringRes.str_duia_d_erroinfo));
                    Log.e("login模块", "登录-->验证码登录-->LoginVerificationPresenter-->sendCode-->onError:" + throwable.getMessage());
                }
            });
        }

    }

    /**
     * 验证码登录
     */
    public void verifyCodeLogin() {
        // An empty code stops here with a toast; the phone is not checked again.
        if (TextUtils.isEmpty(lv.getInputCode())) {
            ToastHelper.showCenterMessage(ApplicationsHelper.context().getString(LoginResource.StringRes.str_login_e_code));
            return;
        }
        // The model gets the phone, the code, the app type, this device's identifier and a fixed
        // 1.
        loginVerificationModel.codeLogin(lv.getInputPhone(), lv.getInputCode(), Constants.getAPPTYPE(), CommonUtils.getUniqueID(ApplicationsHelper.context()), 1, new MVPModelCallbacks() {

            @Override
            public void onSuccess(Object bean) {
                onCodeLoginSuccess((UserInfoEntity) bean);
            }

            public void onCodeLoginSuccess(final UserInfoEntity userInfoEntity) {
                // The phone is stored as the remembered account before codeLoginSucess runs.
                SharePreHelper.SetPhoneAccount(lv.getInputPhone());
                lv.codeLoginSucess(userInfoEntity);
            }

            @Override
            public void onException(final BaseModel baseModel) {
                ToastHelper.showCenterMessage(baseModel.getStateInfo());
                lv.loginError();
                Log.e("login模块", "登录-->验证码登录-->LoginVerificationPresenter-->verifyCodeLogin-->onException:" + baseModel.getStateInfo());
            }

            @Override
            public void onError(Throwable throwable) {
                lv.loginError();
                ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(LoginResource.StringRes.str_duia_d_erroinfo));
                Log.e("login模块", "登录-->验证码登录-->LoginVerificationPresenter-->verifyCodeLogin-->onError:" + throwable.getMessage());
            }
        });
    }


    /**
     * 验证注册的验证码
     */
    public void verifyCode() {
        // The code and the phone must both be non-empty; if either is missing, the same
        // code-prompt toast is shown.
        if (TextUtils.isEmpty(lv.getInputCode()) || TextUtils.isEmpty(lv.getInputPhone())) {
            ToastHelper.showCenterMessage(ApplicationsHelper.context().getString(LoginResource.StringRes.str_login_e_code));
            return;
        }

        // Only the code is validated here, with no login; a match moves the view on to
        // registration.
        loginVerificationModel.validateVCode(lv.getInputPhone(), lv.getInputCode(), new MVPModelCallbacks() {
            @Override
            public void onSuccess(Object bean) {
                onVerifyCodeSuccess((String) bean);
            }

            // The returned string is unused; the phone and code are read from the view again at
            // callback time, not when the request was sent.
            public void onVerifyCodeSuccess(final String checkInfo) {
                lv.verifyCode2Register(lv.getInputPhone(), lv.getInputCode());
            }

            @Override
            public void onException(final BaseModel baseModel) {
                // Failures reuse loginError, the same view hook that code login uses.
                ToastHelper.showCenterMessage(baseModel.getStateInfo());
                lv.loginError();
                Log.e("login模块", "登录-->验证码登录-->LoginVerificationPresenter-->verifyCode-->onException:" + baseModel.getStateInfo());
            }

            @Override
            public void onError(Throwable throwable) {
                lv.loginError();
                ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(LoginResource.StringRes.str_duia_d_erroinfo));
                Log.e("login模块", "登录-->验证码登录-->LoginVerificationPresenter-->verifyCode-->onError:" + throwable.getMessage());
            }
        });

    }

    /**
     * 生命周期结束的时候调用，回收资源
     */
    public void removeView() {
        // The null check lets removeView run even if the model was never set.
        if (loginVerificationModel != null) {
            loginVerificationModel.onDestroy();
        }
        lv = null;

    }
}
