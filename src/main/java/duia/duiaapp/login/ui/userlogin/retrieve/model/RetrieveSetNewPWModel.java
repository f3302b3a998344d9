/*
 * Sends phone, verification code and new password to the forgetUserPassWord endpoint and reports
 * the result to an MVPModelCallbacks. The RxSchedulers transformer is composed before subscribing.
 * A BaseObserver subclass casts the success payload to String and forwards server-side and thrown
 * failures after the base class has handled them. Subscriptions go into mDisposable, which
 * onDestroy clears.
 */
package duia.duiaapp.login.ui.userlogin.retrieve.model;

import duia.duiaapp.login.api.RestClassApi;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.BaseObserver;
import duia.duiaapp.login.core.net.MVPModelCallbacks;
import duia.duiaapp.login.core.net.RxSchedulers;
import duia.duiaapp.login.core.net.ServiceGenerator;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 文件描述：忘记密码接口
 */
public class RetrieveSetNewPWModel implements IRetrieveModel.IRetrieveSetNewPWModel {

    /**
     * Collects the subscription of every setNewPW call so that onDestroy can dispose all of them
     * at once.
     */
    private final CompositeDisposable mDisposable = new CompositeDisposable();

    public RetrieveSetNewPWModel() {
    }

    @Override
    public void setNewPW(String phone, String vcode, String Pw, final MVPModelCallbacks<String> callback) {
        ServiceGenerator.getService(RestClassApi.class)
                .forgetUserPassWord(phone, vcode, Pw).compose(RxSchedulers.<String>compose())
                .subscribe(new BaseObserver() {
                    // The observer hands over an untyped Object, so it is cast to String here
                    // before it reaches the typed callback.
                    @Override protected void onSuccess(Object data) {
                        deliverSuccess((String) data);
                    }

                    protected void deliverSuccess(String data) {
                        callback.onSuccess(data);
                    }

                    // Registering the disposable ahead of the base call keeps cancellation
                    // possible for the request's whole lifetime.
                    @Override public void onSubscribe(Disposable d) {
                        mDisposable.add(d);
                        super.onSubscribe(d);
                    }

                    @Override protected void onException(BaseModel error) {
                        super.onException(error);
                        callback.onException(error);
                    }

                    @Override public void onError(Throwable throwable) {
                        super.onError(throwable);
                        callback.onError(throwable);
                    }
                });
    }

    public void onDestroy() {
        if (mDisposable != null) mDisposable.clear();
    }
}
