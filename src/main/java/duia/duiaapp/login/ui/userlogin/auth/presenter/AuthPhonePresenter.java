/*
 * Drives the phone page. It checks the nickname length and the phone format locally, and only when
 * they pass does it ask AuthPhoneModel to check the nickname or send a verification code. Results
 * go back to the IAuthPhoneView as success calls, onError or toasts. removeView must be the last
 * call, because every other method reads the view reference it clears.
 */
package duia.duiaapp.login.ui.userlogin.auth.presenter;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.ApplicationsHelper;
import duia.duiaapp.login.core.helper.ToastHelper;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.MVPModelCallbacks;
import duia.duiaapp.login.core.util.CommonUtils;
import duia.duiaapp.login.ui.userlogin.auth.model.AuthPhoneModel;
import duia.duiaapp.login.ui.userlogin.auth.view.AuthView;
import duia.duiaapp.login.ui.userlogin.register.entity.ObtainVcodeBackBean;

import java.util.List;


public class AuthPhonePresenter {
    private AuthView.IAuthPhoneView authView;
    private AuthPhoneModel authPhoneModel;

    public AuthPhonePresenter(AuthView.IAuthPhoneView view) {
        authView = view;
        authPhoneModel = new AuthPhoneModel();
    }

    public void checkNick() {
        // Nicknames over 10 characters are rejected without a network call. A 10-character name
        // passes, while an 11-character one shows the toast and stops here.
        if (authView.getInputNick().length() > 10) {
            ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(R.string.str_duia_d_nickerron));
            authView.onError();
            return;
        }
        authPhoneModel.checkNick(authView.getInputNick(), new MVPModelCallbacks<List<String>>() {
            @Override
            public void onSuccess(List<String> stringList) {
                authView.succeedNick();
            }

            @Override
            public void onException(BaseModel model) {

                authView.onError();
                // A server-side rejection signals the error state first, then hands the response's
                // resInfo text to repeatNick.
                authView.repeatNick(model.getResInfo().toString());

            }

            @Override
            public void onError(Throwable e) {
                authView.onError();
                ToastHelper.showShortSafe(ApplicationsHelper.context().getResources().getString(R.string.str_duia_d_erroinfo));

            }
        });

    }

    public void sendCode(final int isForget) {
        // The phone format is checked before any request, so an invalid number never reaches
        // obtainVCode.
        if (!CommonUtils.isMobileNO(authView.getInputPhone())) {
            ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(R.string.str_duia_d_errophone));
            authView.onError();
            return;
        }
        authPhoneModel.obtainVCode(authView.getInputPhone(), isForget, new MVPModelCallbacks<ObtainVcodeBackBean>() {
            @Override
            public void onSuccess(ObtainVcodeBackBean bean) {
                // Nickname and phone are read again from the view when the response arrives, and
                // isForget is passed along unchanged.
                authView.succeedSendCode(authView.getInputNick(),authView.getInputPhone(),isForget);
            }

            @Override
            public void onException(BaseModel model) {
                authView.onError();
                ToastHelper.showCenterMessage(model.getStateInfo());

            }

            @Override
            public void onError(Throwable e) {
                authView.onError();
                ToastHelper.showShortSafe(ApplicationsHelper.context().getResources().getString(R.string.str_duia_d_erroinfo));

            }
        });


    }

    public void removeView() {
        if (authPhoneModel != null) {
            authPhoneModel.onDestroy();
        }
        authView = null;

    }
}
