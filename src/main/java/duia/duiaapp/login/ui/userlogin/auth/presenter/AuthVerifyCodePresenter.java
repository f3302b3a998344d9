/*
 * Sends the phone and code held by the verification-code page to AuthVerifyCodeModel and reports
 * back through IAuthVerifyCode. On success the view gets the accepted code; on either kind of
 * failure it gets VerifyCodeError plus a toast.
 */
package duia.duiaapp.login.ui.userlogin.auth.presenter;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.ApplicationsHelper;
import duia.duiaapp.login.core.helper.ToastHelper;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.MVPModelCallbacks;
import duia.duiaapp.login.ui.userlogin.auth.model.AuthVerifyCodeModel;
import duia.duiaapp.login.ui.userlogin.auth.view.AuthView;


public class AuthVerifyCodePresenter {
    private AuthView.IAuthVerifyCode authView;
    private AuthVerifyCodeModel authVerifyCodeModel;

    public AuthVerifyCodePresenter(AuthView.IAuthVerifyCode view) {
        authView = view;
        authVerifyCodeModel = new AuthVerifyCodeModel();
    }

    public void VerifyCode(){
        // The inputs are not checked locally first; the server decides.
        authVerifyCodeModel.validateVCode(authView.getInputPhone(),authView.getInputCode(), new MVPModelCallbacks<String>() {
            @Override
            public void onSuccess(String s) {
                // The code is read again from the view when the response arrives, not captured
                // when the request was sent.
                authView.VerifyCodeSeccess(authView.getInputCode());
            }

            @Override
            public void onException(BaseModel model) {
                authView.VerifyCodeError();
                ToastHelper.showCenterMessage(model.getStateInfo());

            }

            @Override
            public void onError(Throwable e) {
                authView.VerifyCodeError();
                ToastHelper.showShortSafe(ApplicationsHelper.context().getResources().getString(R.string.str_duia_d_erroinfo));

            }
        });

    }
    public void removeView() {
        if (authVerifyCodeModel != null) {
            // Cancels a pending check before dropping the view reference.
            authVerifyCodeModel.onDestroy();
        }
        authView = null;

    }
}
