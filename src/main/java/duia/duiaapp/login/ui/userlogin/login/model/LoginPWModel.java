/*
 * Performs password login and passes the resulting UserInfoEntity or failure to the caller's
 * callback. passWordLogin sends username, password, type and indentify, plus the app type read
 * from LoginConstants, to RestClassApi.passWordLogin. A BaseObserver forwards success, BaseModel
 * exceptions and errors to the callback, and each subscription is recorded in mDisposable so
 * onDestroy can cancel what is still pending.
 */
package duia.duiaapp.login.ui.userlogin.login.model;

import duia.duiaapp.login.api.RestClassApi;
import duia.duiaapp.login.core.constant.LoginConstants;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.BaseObserver;
import duia.duiaapp.login.core.net.MVPModelCallbacks;
import duia.duiaapp.login.core.net.RxSchedulers;
import duia.duiaapp.login.core.net.ServiceGenerator;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class LoginPWModel implements ILoginModel.IloginPWModel{
    private final CompositeDisposable mDisposable = new CompositeDisposable();
    @Override
    public UserInfoEntity passWordLogin(String username, String password, int type, String indentify, final MVPModelCallbacks<UserInfoEntity> callback) {
        // The app type is not a parameter here; it is read from LoginConstants.getLOGINAPPTYPE()
        // on each call.
        ServiceGenerator.getService(RestClassApi.class).passWordLogin(username, password, type, indentify, LoginConstants.getLOGINAPPTYPE())
                .compose(RxSchedulers.<UserInfoEntity>compose())
                .subscribe(new BaseObserver<UserInfoEntity>() {

                    @Override
                    protected void onSuccess(UserInfoEntity bean) {
                        deliverUserInfo(bean);
                    }

                    protected void deliverUserInfo(UserInfoEntity bean) {
                        callback.onSuccess(bean);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Tracking the request here lets onDestroy cancel it before it completes.
                        mDisposable.add(d);
                        super.onSubscribe(d);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        // Base handling runs before the caller is told, and the caller gets the
                        // same BaseModel.
                        super.onException(baseModel);
                        callback.onException(baseModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }
                });
        // The method returns before the request finishes, so null is the only value the caller
        // gets at once; the user arrives via callback.onSuccess.
        return null;
    }

    public void onDestroy() {
        if (mDisposable != null) {
            // clear() keeps the container reusable, so this model can start new logins after
            // onDestroy.
            mDisposable.clear();
        }
    }
}
