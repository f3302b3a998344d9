/*
 * Sends a password change to RestClassApi's updateUserPassword endpoint, with the old and new
 * passwords exactly as given. Success, server-reported failure or error is relayed to the caller's
 * MVPModelCallbacks through a BaseObserver.
 */
package duia.duiaapp.login.ui.userinfo.model;

import duia.duiaapp.login.api.RestClassApi;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.BaseObserver;
import duia.duiaapp.login.core.net.MVPModelCallbacks;
import duia.duiaapp.login.core.net.RxSchedulers;
import duia.duiaapp.login.core.net.ServiceGenerator;

public class UserChangePwModel implements IUserInfoModel.IChangePwModel {
    @Override
    public void changePw(int id, String oldPassWord, String newPassWord, final MVPModelCallbacks<String> callbacks) {
        ServiceGenerator.getService(RestClassApi.class)
                .updateUserPassword(id, oldPassWord, newPassWord)
                .compose(RxSchedulers.<String>compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccess(String bo) {
                        // The server's String goes to the caller unchanged; ChangePwPresenter
                        // ignores it and hashes its own copy of the new password.
                        notifySuccess(bo);
                    }

                    protected void notifySuccess(String password) {
                        callbacks.onSuccess(password);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        // BaseObserver's handling runs before the caller is notified, in both
                        // onException and onError.
                        super.onException(baseModel);
                        callbacks.onException(baseModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callbacks.onError(e);
                    }
                });
    }
}
