/*
 * Completes a login on a changed device, using the phone and code from the view plus the app type
 * and this device's identifier. Success hands the returned user entity to the view. Server
 * exceptions and thrown errors both call changeLoginError, record an analytics event and show a
 * toast: the server's message in the first case and a generic string in the second. Nothing is
 * validated or stored here. removeView releases the model and clears the view.
 */
package duia.duiaapp.login.ui.userlogin.login.presenter;

import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.LoginResource;
import duia.duiaapp.login.core.constant.Constants;
import duia.duiaapp.login.core.helper.ApplicationsHelper;
import duia.duiaapp.login.core.helper.ToastHelper;
import duia.duiaapp.login.core.helper.UmengTJHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.MVPModelCallbacks;
import duia.duiaapp.login.core.util.CommonUtils;
import duia.duiaapp.login.ui.userlogin.login.model.LoginVerifyModel;
import duia.duiaapp.login.ui.userlogin.login.view.LoginView;

public class LoginVerifyCodePresenter {
    private LoginView.ILoginVerify lv;

    private LoginVerifyModel loginVerifyModel;

    public LoginVerifyCodePresenter(LoginView.ILoginVerify lv) {
        this.lv = lv;
        loginVerifyModel = new LoginVerifyModel();
    }

    /**
     * 换设备登录
     */
    public void changeLogin() {
        // There are no empty checks; the view's phone and code are sent as they are.
        loginVerifyModel.changeLogin(lv.getInputPhone(), lv.getInputCode(), Constants.getAPPTYPE(), CommonUtils.getUniqueID(ApplicationsHelper.context()), new MVPModelCallbacks() {

            @Override
            public void onSuccess(Object bean) {
                onChangeLoginSuccess((UserInfoEntity) bean);
            }

            public void onChangeLoginSuccess(final UserInfoEntity userInfoEntity) {
                // Unlike the other login presenters, no account is saved to shared preferences on
                // success.
                lv.changeLoginSucess(userInfoEntity);
            }

            @Override
            public void onException(final BaseModel baseModel) {
                ToastHelper.showCenterMessage(baseModel.getStateInfo());

                // The toast is shown before the view is told of the failure; onError below calls
                // the view first, but both paths end with the same view call and analytics label.
                lv.changeLoginError();
                UmengTJHelper.tjLoginErrorUmg("验证码登录失败");
                Log.e("login模块", "登录-->换设备登录-->LoginVerifyCodePresenter-->changeLogin-->onException:" + baseModel.getStateInfo());
            }

            @Override
            public void onError(Throwable throwable) {

                lv.changeLoginError();
                UmengTJHelper.tjLoginErrorUmg("验证码登录失败");
                ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(LoginResource.StringRes.str_duia_d_erroinfo));
                Log.e("login模块", "登录-->换设备登录-->LoginVerifyCodePresenter-->changeLogin-->onError:" + throwable.getMessage());
            }
        });

    }

    /**
     * 生命周期结束的时候调用，回收资源
     */
    public void removeView() {

        // The null check lets removeView run even if the model was never set.
        if (loginVerifyModel != null) {
            loginVerifyModel.onDestroy();
        }
        lv = null;
    }
}
