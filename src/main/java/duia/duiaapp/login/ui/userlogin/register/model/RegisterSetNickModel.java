/*
 * Backs the nickname step of registration with two REST calls: a nickname check and the final
 * account creation. Both follow one pattern. A BaseObserver puts its disposable into the shared
 * mDisposable and relays success, server-reported exceptions and transport errors to the caller's
 * callbacks. onDestroy clears the shared container and cancels whichever of the two requests are
 * still pending.
 */
package duia.duiaapp.login.ui.userlogin.register.model;

import duia.duiaapp.login.api.RestClassApi;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.BaseObserver;
import duia.duiaapp.login.core.net.MVPModelCallbacks;
import duia.duiaapp.login.core.net.RxSchedulers;
import duia.duiaapp.login.core.net.ServiceGenerator;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class RegisterSetNickModel implements IRegisterModel.IRegisterSetNickModel, IRegisterModel.IRegisterUserRegistModel {

    /**
     * Shared by checkNick and userRegis, so clearing it cancels requests from both.
     */
    private final CompositeDisposable mDisposable;

    public RegisterSetNickModel() {
        this.mDisposable = new CompositeDisposable();
    }

    @Override
    public void checkNick(String nickname, final MVPModelCallbacks<List<String>> callbacks) {
        // On success the List<String> from the server is forwarded unchanged.
        ServiceGenerator.getService(RestClassApi.class)
                .checkNick(nickname)
                .compose(RxSchedulers.<BaseModel<List<String>>>compose())
                .subscribe(new BaseObserver<List<String>>() {
                    @Override
                    protected void onSuccess(List<String> result) {
                        callbacks.onSuccess(result);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Added before the call is delegated so that onDestroy can cancel the
                        // check.
                        mDisposable.add(d);
                        super.onSubscribe(d);
                    }

                    @Override
                    protected void onException(BaseModel e) {
                        // In each failure path the base handling runs before the caller is told.
                        super.onException(e);
                        callbacks.onException(e);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callbacks.onError(e);
                    }
                });
    }

    @Override
    public UserInfoEntity userRegis(String mobilephone, String password, String nickname, String userName, String openId, String vCode, int type, final MVPModelCallbacks<UserInfoEntity> callbacks) {
        // All seven arguments are passed to usersRegist in the order they arrive, with no checks
        // made here.
        ServiceGenerator.getService(RestClassApi.class)
                .usersRegist(mobilephone, password, nickname, userName, openId, vCode, type)
                .compose(RxSchedulers.<BaseModel<UserInfoEntity>>compose())
                .subscribe(new BaseObserver<UserInfoEntity>() {
                    @Override
                    protected void onSuccess(UserInfoEntity result) {
                        callbacks.onSuccess(result);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable.add(d);
                        super.onSubscribe(d);
                    }

                    @Override
                    protected void onException(BaseModel e) {
                        super.onException(e);
                        callbacks.onException(e);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callbacks.onError(e);
                    }
                });
        // the result is delivered through callbacks
        return null;
    }

    /**
     * Declared on neither interface, so a caller must hold the concrete type to cancel requests.
     */
    public void onDestroy() {
        if (mDisposable != null) {
            mDisposable.clear();
        }
    }
}
