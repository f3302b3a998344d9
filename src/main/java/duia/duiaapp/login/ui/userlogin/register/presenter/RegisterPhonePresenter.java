/*
 * Drives the phone-number step. It checks the number typed into the view and, only if it is valid,
 * asks RegisterPhoneModel for a verification code. It then turns the outcome into view calls,
 * toasts and log lines. Once removeView has cleared the view, no further calls can be made.
 */
package duia.duiaapp.login.ui.userlogin.register.presenter;

import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.LoginResource;
import duia.duiaapp.login.core.helper.ApplicationsHelper;
import duia.duiaapp.login.core.helper.ToastHelper;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.MVPModelCallbacks;
import duia.duiaapp.login.core.util.CommonUtils;
import duia.duiaapp.login.ui.userlogin.register.entity.ObtainVcodeBackBean;
import duia.duiaapp.login.ui.userlogin.register.model.IRegisterModel;
import duia.duiaapp.login.ui.userlogin.register.model.RegisterPhoneModel;
import duia.duiaapp.login.ui.userlogin.register.view.RegisterView;

public class RegisterPhonePresenter {

    private RegisterView.RegisterPhoneVcodeView pvv;
    /**
     * Typed as the interface, which declares onDestroy, so removeView can cancel requests through
     * it.
     */
    private IRegisterModel.IRegisterPhoneModel iRegisterPhoneModel;

    public RegisterPhonePresenter(RegisterView.RegisterPhoneVcodeView pVcodeView) {

        this.pvv = pVcodeView;
        iRegisterPhoneModel = new RegisterPhoneModel() ;
    }

    public void obtainVCode(final int flag) {
        // An invalid number shows a toast and reports an error without making any network call.
        if(!CommonUtils.isMobileNO(pvv.getInputPhone())){
            ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(LoginResource.StringRes.str_duia_d_errophone));
            pvv.onError();
        }else{
            iRegisterPhoneModel.obtainVCode(pvv.getInputPhone(), flag, new MVPModelCallbacks<ObtainVcodeBackBean>() {


                @Override
                public void onSuccess(ObtainVcodeBackBean result) {
                    // The phone is read from the view again here, so if the field has changed
                    // since the request, the new text is passed on. flag is echoed back unchanged.
                    pvv.sucessToObtainVCode(pvv.getInputPhone() ,flag);
                    Log.e("login模块", "注册-->获取验证码-->RegisterPhonePresenter-->obtainVCode-->onSuccess");
                }

                @Override
                public void onException(BaseModel e) {
                    // Server-reported failures show the server's own state text, while onError
                    // below shows a fixed resource string.
                    pvv.onError();
                    ToastHelper.showCenterMessage(e.getStateInfo());
                    Log.e("login模块", "注册-->获取验证码-->RegisterPhonePresenter-->obtainVCode-->onException:" + e.getStateInfo());
                }

                @Override
                public void onError(Throwable e) {
                    pvv.onError();
                    ToastHelper.showShortSafe(ApplicationsHelper.context().getResources().getString(LoginResource.StringRes.str_duia_d_erroinfo));
                    Log.e("login模块", "注册-->获取验证码-->RegisterPhonePresenter-->obtainVCode-->onError:" + e.getMessage());
                }
            });
        }

    }

    public void removeView(){
        if(iRegisterPhoneModel!=null){
            iRegisterPhoneModel.onDestroy();
        }
        pvv = null ;
    }
}
