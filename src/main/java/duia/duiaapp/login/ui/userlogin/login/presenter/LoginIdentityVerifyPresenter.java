/*
 * Sends a verification code to the phone number the view reports, after checking that it looks
 * like a mobile number, and passes the outcome back to the view. The presenter holds the view
 * interface and a model it creates itself. sendCode asks the model for the code and reacts through
 * an anonymous callback whose success, exception and error branches each notify the view.
 * removeView releases the model and drops the view reference, so it must be the last call.
 */
package duia.duiaapp.login.ui.userlogin.login.presenter;

import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.LoginResource;
import duia.duiaapp.login.core.helper.ApplicationsHelper;
import duia.duiaapp.login.core.helper.ToastHelper;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.MVPModelCallbacks;
import duia.duiaapp.login.core.util.CommonUtils;
import duia.duiaapp.login.ui.userlogin.login.model.LoginIdentityVerifyModel;
import duia.duiaapp.login.ui.userlogin.login.view.LoginView;
import duia.duiaapp.login.ui.userlogin.register.entity.ObtainVcodeBackBean;

public class LoginIdentityVerifyPresenter {
    private LoginView.ILoginIdentityVerify iiv;

    private LoginIdentityVerifyModel loginIdentityVerifyModel;

    public LoginIdentityVerifyPresenter(LoginView.ILoginIdentityVerify iiv) {
        this.iiv = iiv;
        loginIdentityVerifyModel = new LoginIdentityVerifyModel();
    }

    /**
     * 发送验证码
     * @param codeType 验证码类型
     */
    public void sendCode(final int codeType) {
        // A bad number shows a toast and still calls sendCodeError, so the view hears of it as it
        // would of a network failure; no request is made.
        if (!CommonUtils.isMobileNO(iiv.getInputPhone())) {
            ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(LoginResource.StringRes.str_duia_d_errophone));
            iiv.sendCodeError();
            return;
        }
        // codeType is final so the callback can echo it back to the view on success.
        loginIdentityVerifyModel.obtainVCode(iiv.getInputPhone(), codeType, 3, new MVPModelCallbacks() {
            @Override
            public void onSuccess(Object bean) {
                onVCodeObtained((ObtainVcodeBackBean) bean);
            }

            // The returned bean's content is ignored; only the requested codeType goes back to the
            // view.
            public void onVCodeObtained(ObtainVcodeBackBean backBean) {
                iiv.sendCodeSucess(codeType);
            }

            @Override
            public void onException(final BaseModel baseModel) {
                // Server-reported failures show the server's own stateInfo, while onError below
                // shows a generic local string.
                iiv.sendCodeError();
                ToastHelper.showCenterMessage(baseModel.getStateInfo());
                Log.e("login模块", "登录-->身份验证-->LoginIdentityVerifyPresenter-->sendCode-->onException:" + baseModel.getStateInfo());
            }

            @Override
            public void onError(Throwable throwable) {
                iiv.sendCodeError();
                ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(LoginResource.StringRes.str_duia_d_erroinfo));
                Log.e("login模块", "登录-->身份验证-->LoginIdentityVerifyPresenter-->sendCode-->onError:" + throwable.getMessage());
            }
        });

    }

    /**
     * 生命周期结束的时候调用，回收资源
     */
    public void removeView() {

        // The null check lets removeView run even if the model was never set.
        if (loginIdentityVerifyModel != null) {
            loginIdentityVerifyModel.onDestroy();
        }
        iiv = null;
    }
}
