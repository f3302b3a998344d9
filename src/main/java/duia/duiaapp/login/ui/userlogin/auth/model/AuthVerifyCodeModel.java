/*
 * Asks the server to validate a pair of phone number and verification code, and reports the result
 * through MVPModelCallbacks. The subscription is kept in a CompositeDisposable so onDestroy can
 * cancel a pending check.
 */
package duia.duiaapp.login.ui.userlogin.auth.model;

import duia.duiaapp.login.api.RestClassApi;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.BaseObserver;
import duia.duiaapp.login.core.net.MVPModelCallbacks;
import duia.duiaapp.login.core.net.RxSchedulers;
import duia.duiaapp.login.core.net.ServiceGenerator;
import duia.duiaapp.login.ui.userlogin.register.model.IRegisterModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;


public class AuthVerifyCodeModel implements IRegisterModel.IRegisterVerifyVcodeModel {
    private final CompositeDisposable mDisposable = new CompositeDisposable();
    @Override
    public String validateVCode(String phone, String code, final MVPModelCallbacks<String> callbacks) {
        // The phone and code go out as given, and the constant third argument is passed through
        // unchanged.
        ServiceGenerator.getService(RestClassApi.class).checkVcode(phone,code,1)
                .compose(RxSchedulers.<String>compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                       // Added before the base observer sees the subscription, so cancellation
                       // from onDestroy covers the whole request.
                       AuthVerifyCodeModel.this.mDisposable.add(d);
                        super.onSubscribe(d);
                    }

                    @Override
                    protected void onSuccess(String o) {
                        callbacks.onSuccess(o);

                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        callbacks.onException(baseModel);

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callbacks.onError(e);
                    }

                });
        // The return value is always null. Callers must wait for callbacks.onSuccess, which
        // carries the server's string.
        return null;
    }

    public void onDestroy(){
        if(mDisposable != null){
            // Disposes any check still in flight.
            mDisposable.clear();
        }
    }
}
