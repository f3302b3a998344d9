/*
 * Performs password login with the account and password read from the view, sending along the app
 * type and this device's unique identifier. On success it stores the account in shared preferences
 * and then hands the user entity to the view. On failure it tells the view, records an analytics
 * event and logs. A state of -4 goes to the view's single sign-on handler, with the returned user
 * info and third-party parameters, instead of a toast. removeView releases the model and clears
 * the view, so it must come last.
 */
package duia.duiaapp.login.ui.userlogin.login.presenter;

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
import duia.duiaapp.login.ui.userlogin.login.model.LoginPWModel;
import duia.duiaapp.login.ui.userlogin.login.view.LoginView;

public class LoginPWPresenter {
    private LoginView.ILoginPWView ipv;

    private LoginPWModel loginPWModel;

    public LoginPWPresenter(LoginView.ILoginPWView ipv) {
        this.ipv = ipv;
        loginPWModel = new LoginPWModel();
    }

    /**
     *  密码登录
     */
    public void passWordLogin(){
        // Inputs are not checked here; the view's values go straight to the model, together with
        // Constants.getAPPTYPE() and CommonUtils.getUniqueID for this device.
        loginPWModel.passWordLogin(ipv.getInputAccount(), ipv.getInputPw(), Constants.getAPPTYPE(), CommonUtils.getUniqueID(ApplicationsHelper.context()), new MVPModelCallbacks() {
            @Override
            public void onSuccess(Object bean) {
                onPwLoginSuccess((UserInfoEntity) bean);
            }
            public void onPwLoginSuccess(final UserInfoEntity userInfoEntity) {
                // The account is saved first, so it is already stored when LoginSucce runs.
                SharePreHelper.SetPWAccount(ipv.getInputAccount());
                ipv.LoginSucce(userInfoEntity);
            }

            @Override
            public void onException(final BaseModel baseModel) {
                // For -4 the cast assumes resInfo holds a UserInfoEntity. Example: state -4 leads
                // to singleSignOn(-4, entity, action, package) with no toast; state -1 shows
                // stateInfo as a toast.
                if (baseModel.getState() == -4){
                    ipv.singleSignOn(baseModel.getState(), (UserInfoEntity) baseModel.getResInfo(),ipv.getThirdAuthorAction(), ipv.getThirdOtherPackage());
                }else {
                    ToastHelper.showCenterMessage(baseModel.getStateInfo());
                }
                // loginError and the analytics event run for every exception state, including -4.
                ipv.loginError();
                UmengTJHelper.tjLoginErrorUmg("密码登录失败");
                Log.e("login模块","登录-->密码登录-->LoginPWPresenter-->passWordLogin-->onException:"+baseModel.getStateInfo());
            }

            @Override
            public void onError(Throwable throwable) {
                ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(LoginResource.StringRes.str_duia_d_erroinfo));
                ipv.loginError();
                UmengTJHelper.tjLoginErrorUmg("密码登录失败");
                Log.e("login模块","登录-->密码登录-->LoginPWPresenter-->passWordLogin-->onError:"+throwable.getMessage());
            }
        });

    }

    /**
     * 生命周期结束的时候调用，回收资源
     */
    public void removeView() {
        // The null check lets removeView run even if the model was never set.
        if (loginPWModel != null) {
            loginPWModel.onDestroy();
        }
        ipv = null;
    }

}
