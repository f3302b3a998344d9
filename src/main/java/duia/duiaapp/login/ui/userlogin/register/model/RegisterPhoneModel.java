/*
 * Requests a registration verification code for a phone number over the REST service and forwards
 * the outcome to the caller's callbacks. Each subscription goes into one CompositeDisposable, and
 * onDestroy clears it so outstanding requests stop reporting once the caller is gone.
 */
package duia.duiaapp.login.ui.userlogin.register.model;

import duia.duiaapp.login.api.RestClassApi;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.BaseObserver;
import duia.duiaapp.login.core.net.MVPModelCallbacks;
import duia.duiaapp.login.core.net.RxSchedulers;
import duia.duiaapp.login.core.net.ServiceGenerator;
import duia.duiaapp.login.ui.userlogin.register.entity.ObtainVcodeBackBean;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class RegisterPhoneModel implements IRegisterModel.IRegisterPhoneModel {

    /**
     * Holds every request subscription started by this model until onDestroy.
     */
    private final CompositeDisposable mDisposable;

    public RegisterPhoneModel() {
        this.mDisposable = new CompositeDisposable();
    }

    @Override
    public void obtainVCode(String phone, int flag, final MVPModelCallbacks<ObtainVcodeBackBean> callbacks) {
        // flag comes from the caller while the third argument is fixed at 1, and the shared
        // RxSchedulers transformer is applied before subscribing.
        ServiceGenerator.getService(RestClassApi.class)
                .obtainVerifyCode(phone, flag, 1)
                .compose(RxSchedulers.<BaseModel<ObtainVcodeBackBean>>compose())
                .subscribe(new BaseObserver<ObtainVcodeBackBean>() {
                    @Override
                    protected void onSuccess(ObtainVcodeBackBean result) {
                        callbacks.onSuccess(result);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The disposable is added before the call is delegated, which lets
                        // onDestroy cancel this request.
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
    }

    @Override
    public void onDestroy() {
        if (mDisposable != null) {
            // clear disposes all held requests but keeps the container usable, so obtainVCode can
            // still be called afterwards.
            mDisposable.clear();
        }
    }
}
