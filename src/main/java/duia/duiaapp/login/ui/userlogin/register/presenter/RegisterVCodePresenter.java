/*
 * Sends the phone number and the code typed in the verification step to RegisterVCodeModel and
 * maps the result onto the view. On success it calls verifySucess with the entered code; otherwise
 * it calls verifyError and shows a toast. The phone is read from the view, so the view must
 * already hold it.
 */
package duia.duiaapp.login.ui.userlogin.register.presenter;

import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.LoginResource;
import duia.duiaapp.login.core.helper.ApplicationsHelper;
import duia.duiaapp.login.core.helper.ToastHelper;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.MVPModelCallbacks;
import duia.duiaapp.login.ui.userlogin.register.model.RegisterVCodeModel;
import duia.duiaapp.login.ui.userlogin.register.view.RegisterView;

public class RegisterVCodePresenter {

    private RegisterView.RegisterVerifyVcodeView rvvv;
    /**
     * Kept as the concrete type, since onDestroy exists only on RegisterVCodeModel.
     */
    private RegisterVCodeModel registerVerifyVcodeModel;

    public RegisterVCodePresenter(RegisterView.RegisterVerifyVcodeView verifyVcodeView) {
        this.rvvv = verifyVcodeView;
        registerVerifyVcodeModel = new RegisterVCodeModel();
    }

    public void verifyVcode() {

        // No local check is made, so empty or malformed codes go straight to the server.
        registerVerifyVcodeModel.validateVCode(rvvv.getPhone(),rvvv.getInputVcode(),new MVPModelCallbacks<String>(){

            @Override
            public void onSuccess(String result) {
                Log.e("login模块", "注册-->验证验证码-->RegisterVCodePresenter-->VerifyVcode-->onSuccess:" );
                // The code is read from the view again on success rather than captured when the
                // request was sent.
                rvvv.verifySucess(rvvv.getInputVcode());
            }

            @Override
            public void onException(BaseModel e) {
                // State -2 shows a fixed wrong-code message, and any other state shows the
                // server's own text. Both cases end in verifyError.
                if(e.getState() == -2){
                    ToastHelper.showCenterMessage(ApplicationsHelper.context().getString(LoginResource.StringRes.toast_d_inputcode_error));
                }else{
                    ToastHelper.showCenterMessage(e.getStateInfo());
                }
                rvvv.verifyError();
                Log.e("login模块", "注册-->验证验证码-->RegisterVCodePresenter-->VerifyVcode-->onException:" +  e.getStateInfo());
            }

            @Override
            public void onError(Throwable e) {
                rvvv.verifyError();
                ToastHelper.showShortSafe(ApplicationsHelper.context().getResources().getString(LoginResource.StringRes.str_duia_d_erroinfo));
                Log.e("login模块", "注册-->验证验证码-->RegisterVCodePresenter-->VerifyVcode-->onError:" +  e.getMessage());
            }
        });
    }

    public void removeView(){
        if(registerVerifyVcodeModel!=null){
            registerVerifyVcodeModel.onDestroy();
        }
        rvvv = null ;
    }
}
