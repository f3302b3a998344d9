/*
 * Performs a verification login. changeLogin sends username, password, type and an identifier to
 * RestClassApi.changeLogin and passes the resulting UserInfoEntity or failure to the caller's
 * callback. A BaseObserver relays each outcome, and every subscription is stored in mDisposable so
 * onDestroy can cancel pending requests.
 */
package duia.duiaapp.login.ui.userlogin.login.model;

import duia.duiaapp.login.api.RestClassApi;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.BaseObserver;
import duia.duiaapp.login.core.net.MVPModelCallbacks;
import duia.duiaapp.login.core.net.RxSchedulers;
import duia.duiaapp.login.core.net.ServiceGenerator;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class LoginVerifyModel implements ILoginModel.ILoginVerifyModel{
    private final CompositeDisposable mDisposable = new CompositeDisposable();
    @Override
    public UserInfoEntity changeLogin(String username, String password, int type, String indentify, final MVPModelCallbacks<UserInfoEntity> callback) {
        ServiceGenerator.getService(RestClassApi.class).changeLogin(username,password,type,indentify)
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
                        // Base handling first, then the caller receives the same BaseModel.
                        super.onException(baseModel);
                        callback.onException(baseModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }
                });

        // Returns null before the request completes; the user reaches the caller only through
        // callback.onSuccess.
        return null;
    }

    public void onDestroy() {
        if (mDisposable != null) {
            // clear() disposes pending logins but leaves the container usable, so changeLogin can
            // still be called afterwards.
            mDisposable.clear();
        }
    }
}
