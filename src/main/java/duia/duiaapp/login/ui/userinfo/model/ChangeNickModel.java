/*
 * Sends a nickname change for one user to RestClassApi's updateUserName endpoint and relays the
 * outcome to the caller's MVPModelCallbacks. The request passes through the shared RxSchedulers
 * transformer into a BaseObserver subclass. Each of its three hooks maps to one callback method.
 */
package duia.duiaapp.login.ui.userinfo.model;

import duia.duiaapp.login.api.RestClassApi;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.BaseObserver;
import duia.duiaapp.login.core.net.MVPModelCallbacks;
import duia.duiaapp.login.core.net.RxSchedulers;
import duia.duiaapp.login.core.net.ServiceGenerator;

import java.util.List;

public class ChangeNickModel implements IUserInfoModel.IChangeNickModel {
    @Override
    public void changeNick(int id, String oldUserName, String newUserName, final MVPModelCallbacks<List<String>> callbacks) {
        ServiceGenerator.getService(RestClassApi.class)
                .updateUserName(id, oldUserName, newUserName)
                .compose(RxSchedulers.<List<String>>compose())
                .subscribe(new BaseObserver<List<String>>() {
                    @Override
                    protected void onSuccess(List<String> bo) {
                        // The server's list goes to the caller unchanged; ChangeNickPresenter does
                        // not read it.
                        notifySuccess(bo);
                    }

                    protected void notifySuccess(List<String> bo) {
                        callbacks.onSuccess(bo);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        // BaseObserver's own handling runs first, then the caller is told;
                        // callbacks must not be null, since it is used unchecked.
                        super.onException(baseModel);
                        callbacks.onException(baseModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Same order for transport or parse failures: the base onError first, then
                        // the caller's.
                        super.onError(e);
                        callbacks.onError(e);
                    }
                });
    }
}
