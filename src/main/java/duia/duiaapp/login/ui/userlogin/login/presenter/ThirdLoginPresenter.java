/*
 * Logs in with an identity from a third-party provider, given as an open id and a provider type,
 * together with the app type, this device's identifier and a fixed 1. Success passes the user
 * entity to the view. Both failure paths call ThirdLoginError and show a toast, without an
 * analytics event. removeView clears the view and then calls the model's destroy.
 */
package duia.duiaapp.login.ui.userlogin.login.presenter;

import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.LoginResource;
import duia.duiaapp.login.core.constant.Constants;
import duia.duiaapp.login.core.helper.ApplicationsHelper;
import duia.duiaapp.login.core.helper.ToastHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.MVPModelCallbacks;
import duia.duiaapp.login.core.util.CommonUtils;
import duia.duiaapp.login.ui.userlogin.login.model.LoginThirdLoginModel;
import duia.duiaapp.login.ui.userlogin.login.view.LoginView;

public class ThirdLoginPresenter {

    private LoginView.IThirdLogin tl;

    private LoginThirdLoginModel thirdLoginModel;
    public ThirdLoginPresenter(LoginView.IThirdLogin tl) {
        this.tl = tl;
        thirdLoginModel = new LoginThirdLoginModel();
    }

    /**
     * 第三方登录
     * @param openId 第三方id
     * @param openAuthTypeEnum 第三方类型
     */
    public void thirdLogin(String openId,int openAuthTypeEnum) {
        // openId and openAuthTypeEnum are passed through unchecked; the caller supplies both.
        thirdLoginModel.thirdLogin(openId,openAuthTypeEnum, Constants.getAPPTYPE(), CommonUtils.getUniqueID(ApplicationsHelper.context()), 1, new MVPModelCallbacks() {

            @Override
            public void onSuccess(Object bean) {
                onThirdLoginSuccess((UserInfoEntity) bean);
            }

            public void onThirdLoginSuccess(final UserInfoEntity userInfoEntity) {
                // The entity goes to the view unchanged, and nothing is saved to shared
                // preferences here.
                tl.ThirdLoginSucess(userInfoEntity);
            }

            @Override
            public void onException(final BaseModel baseModel) {
                // The view is told before the toast appears; the toast shows the server's
                // stateInfo.
                tl.ThirdLoginError();
                ToastHelper.showCenterMessage(baseModel.getStateInfo());
                Log.e("login模块","登录-->三方登录-->ThirdLoginPresenter-->thirdLogin-->onException:"+baseModel.getStateInfo());
            }

            @Override
            public void onError(Throwable throwable) {
                tl.ThirdLoginError();
                ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(LoginResource.StringRes.str_duia_d_erroinfo));
                Log.e("login模块","登录-->三方登录-->ThirdLoginPresenter-->thirdLogin-->onError:"+throwable.getMessage());
            }
        });

    }

    /**
     * 生命周期结束的时候调用，回收资源
     */
    public void removeView() {
        // The view is cleared before the model is destroyed, the reverse of the order the other
        // presenters use.
        tl = null;
        // The null check lets removeView run even if the model was never set.
        if(null!=thirdLoginModel){
            thirdLoginModel.destroy();
        }
    }
}
