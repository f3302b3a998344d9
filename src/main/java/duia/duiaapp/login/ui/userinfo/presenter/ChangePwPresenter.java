/*
 * Reads the old and new passwords from the IChangePWView and submits them through
 * UserChangePwModel. On success it tells the view and stores an MD5 of the new password via
 * LoginUserInfoHelper. Failures become toasts. Nothing is checked before the request is sent.
 */
package duia.duiaapp.login.ui.userinfo.presenter;

import duia.duiaapp.login.LoginResource;
import duia.duiaapp.login.core.helper.ApplicationsHelper;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.helper.ToastHelper;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.MVPModelCallbacks;
import duia.duiaapp.login.core.util.Md5Util;
import duia.duiaapp.login.ui.userinfo.model.UserChangePwModel;
import duia.duiaapp.login.ui.userinfo.view.IUserInfoView;

public class ChangePwPresenter {

    private IUserInfoView.IChangePWView cpv;
    private UserChangePwModel userChangePwModel;

    public ChangePwPresenter(IUserInfoView.IChangePWView cpv) {
        this.cpv = cpv;
        userChangePwModel = new UserChangePwModel();
    }

    public void changePw() {
        // Captured once, so the hash saved on success matches the value sent, even if the view's
        // field changes meanwhile.
        final String newPassWord = cpv.getNewPassWord();
        userChangePwModel.changePw(cpv.getUserId(), cpv.getOldPassWord(), newPassWord, new MVPModelCallbacks<String>() {

            @Override
            public void onSuccess(String bo) {
                onPasswordChanged(bo);
            }

            // The server's reply string is ignored.
            public void onPasswordChanged(String bo) {
                if (cpv != null) {
                    cpv.changePwSuccess();
                }
                // Runs even after removeView, so the stored password hash is updated whether or
                // not the screen is still open.
                String password = Md5Util.encoder(newPassWord);
                LoginUserInfoHelper.getInstance().updatePw(password);
            }


            @Override
            public void onException(BaseModel baseModel) {
                // Server-reported failures show stateInfo as-is; no state code gets special text
                // here.
                ToastHelper.showShort(baseModel.getStateInfo());
            }

            @Override
            public void onError(Throwable e) {
                ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(LoginResource.StringRes.str_duia_d_erroinfo));
            }
        });
    }

    /**
     * Only clears the view reference; a request already in flight still completes, and its toasts
     * still appear.
     */
    public void removeView() {
        cpv = null;
    }
}
