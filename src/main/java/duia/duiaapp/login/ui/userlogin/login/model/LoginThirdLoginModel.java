/*
 * Logs a user in through another platform's openid and passes the UserInfoEntity or failure to the
 * caller. thirdLogin forwards openid, type, phone number, check code and login type unchanged to
 * RestClassApi.otherLogin. It then subscribes a BaseObserver whose hooks relay each outcome to
 * callback, and keeps every subscription in mDisposable until destroy() clears it.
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

public class LoginThirdLoginModel implements ILoginModel.ILoginThirdLogin{
    private final CompositeDisposable mDisposable = new CompositeDisposable();

    @Override
    public UserInfoEntity thirdLogin(String openid, int type, int phonenumber, String checkcode, int logintype,final MVPModelCallbacks<UserInfoEntity> callback) {
        ServiceGenerator.getService(RestClassApi.class).otherLogin(openid, type, phonenumber, checkcode, logintype)
                .compose(RxSchedulers.<UserInfoEntity>compose())
                .subscribe(new BaseObserver<UserInfoEntity>() {
                    @Override
                    protected void onSuccess(UserInfoEntity entity) {
                        deliverUserInfo(entity);
                    }

                    protected void deliverUserInfo(UserInfoEntity entity) {
                            callback.onSuccess(entity);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Adding the disposable before the base call lets destroy() cancel this
                        // login while it is pending.
                        mDisposable.add(d);
                        super.onSubscribe(d);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        // Base handling first, then the same BaseModel goes to the caller.
                        super.onException(baseModel);
                        callback.onException(baseModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }

                });
        // Returns null at once; the logged-in user reaches the caller only through
        // callback.onSuccess.
        return null;
    }

    /**
     * The cleanup method here is named destroy rather than onDestroy as in the other models, so
     * owners must call it by this name; clear() leaves the container usable for later logins.
     */
    public void destroy(){
        if (mDisposable != null) {
            mDisposable.clear();
        }
    }
}
