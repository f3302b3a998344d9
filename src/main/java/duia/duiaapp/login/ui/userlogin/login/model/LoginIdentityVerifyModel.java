/*
 * Requests an identity verification code from the server and hands the ObtainVcodeBackBean, or the
 * failure, to the caller's MVPModelCallbacks. obtainVCode builds the RestClassApi call through
 * ServiceGenerator, applies the shared RxSchedulers transformer and subscribes a BaseObserver
 * whose hooks forward each outcome to the callback. Every subscription is kept in mDisposable, so
 * the owner calls onDestroy when it goes away to cancel requests still pending.
 */
package duia.duiaapp.login.ui.userlogin.login.model;

import duia.duiaapp.login.api.RestClassApi;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.BaseObserver;
import duia.duiaapp.login.core.net.MVPModelCallbacks;
import duia.duiaapp.login.core.net.RxSchedulers;
import duia.duiaapp.login.core.net.ServiceGenerator;
import duia.duiaapp.login.ui.userlogin.register.entity.ObtainVcodeBackBean;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class LoginIdentityVerifyModel implements ILoginModel.LoginIdentityVerify {
    /**
     * Holds the disposable of each request started by obtainVCode until onDestroy clears it.
     */
    private final CompositeDisposable mDisposable = new CompositeDisposable();

    @Override
    public void obtainVCode(String number, int gzType, int type, final MVPModelCallbacks<ObtainVcodeBackBean> callback) {
        ServiceGenerator.getService(RestClassApi.class).obtainVerifyCode(number, gzType, type)
                .compose(RxSchedulers.<ObtainVcodeBackBean>compose())
                .subscribe(new BaseObserver<ObtainVcodeBackBean>() {
                    @Override
                    protected void onSuccess(ObtainVcodeBackBean backBean) {
                        deliverVcodeBean(backBean);
                    }

                    protected void deliverVcodeBean(ObtainVcodeBackBean vcodeBean) {
                        callback.onSuccess(vcodeBean);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Storing the disposable here is what lets onDestroy cancel this request
                        // while it is still in flight.
                        mDisposable.add(d);
                        super.onSubscribe(d);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        // The base handling runs first, then the caller receives the same
                        // BaseModel.
                        super.onException(baseModel);
                        callback.onException(baseModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }
                });
    }

    public void onDestroy() {
        if (mDisposable != null) {
            // clear() disposes every stored request but, unlike dispose(), leaves the container
            // usable, so a later obtainVCode call is still tracked.
            mDisposable.clear();
        }
    }
}
