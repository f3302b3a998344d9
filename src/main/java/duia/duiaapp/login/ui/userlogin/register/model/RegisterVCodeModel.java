/*
 * Sends a phone number and an entered code to the server for checking and relays the outcome to
 * the caller's callbacks. The request's subscription is kept in mDisposable so that onDestroy can
 * cancel it, and the method's return value carries nothing.
 */
package duia.duiaapp.login.ui.userlogin.register.model;

import duia.duiaapp.login.api.RestClassApi;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.BaseObserver;
import duia.duiaapp.login.core.net.MVPModelCallbacks;
import duia.duiaapp.login.core.net.RxSchedulers;
import duia.duiaapp.login.core.net.ServiceGenerator;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class RegisterVCodeModel implements IRegisterModel.IRegisterVerifyVcodeModel {


    /**
     * Collects the validation request subscriptions. onDestroy clears it rather than disposing it.
     */
    private final CompositeDisposable mDisposable;

    public RegisterVCodeModel() {
        this.mDisposable = new CompositeDisposable();
    }

    @Override
    public String validateVCode(String phone, String code, final MVPModelCallbacks<String> callbacks) {
        // The third argument to checkVcode is fixed at 1, and the String from a successful
        // response is forwarded unchanged.
        ServiceGenerator.getService(RestClassApi.class)
                .checkVcode(phone, code,1)
                .compose(RxSchedulers.<BaseModel<String>>compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccess(String result) {
                        callbacks.onSuccess(result);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Recording the disposable first lets onDestroy cut the request short.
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
     * Declared only on this class and not on IRegisterVerifyVcodeModel, so cancelling needs the
     * concrete type.
     */
    public void onDestroy() {
        if (mDisposable != null) {
            mDisposable.clear();
        }
    }
}
