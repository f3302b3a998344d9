/*
 * Sends the nickname check and the verification-code request for the phone page through the
 * service obtained from ServiceGenerator. Each call is composed through the shared scheduler
 * transformer and handled by a BaseObserver, which forwards successes, server exceptions and
 * errors to the caller's MVPModelCallbacks. Both requests register their subscription in one
 * CompositeDisposable, so onDestroy cancels whichever of them are still in flight.
 */
package duia.duiaapp.login.ui.userlogin.auth.model;

import duia.duiaapp.login.api.RestClassApi;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.BaseObserver;
import duia.duiaapp.login.core.net.MVPModelCallbacks;
import duia.duiaapp.login.core.net.RxSchedulers;
import duia.duiaapp.login.core.net.ServiceGenerator;
import duia.duiaapp.login.ui.userlogin.register.entity.ObtainVcodeBackBean;
import duia.duiaapp.login.ui.userlogin.register.model.IRegisterModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;


public class AuthPhoneModel implements IRegisterModel.IRegisterPhoneModel, IRegisterModel.IRegisterSetNickModel {
    /**
     * Shared by both requests. clear() disposes every tracked subscription but leaves the
     * container usable, so the model can still issue calls after onDestroy.
     */
    private final CompositeDisposable mDisposable = new CompositeDisposable();

    @Override
    public void checkNick(String nickName, final MVPModelCallbacks<List<String>> callbacks) {
        ServiceGenerator.getService(RestClassApi.class).checkNick(nickName)
                .compose(RxSchedulers.<List<String>>compose())
                .subscribe(new BaseObserver<List<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Tracked before delegating to the base observer, so onDestroy can cancel
                        // the subscription even while the request is pending.
                        AuthPhoneModel.this.mDisposable.add(d);
                        super.onSubscribe(d);
                    }

                    @Override
                    protected void onSuccess(List<String> o) {
                        callbacks.onSuccess(o);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        // The base handling runs first, then the caller is told. The caller
                        // receives the BaseModel unchanged.
                        super.onException(baseModel);
                        callbacks.onException(baseModel);

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callbacks.onError(e);
                    }

                });
    }

    @Override
    public void obtainVCode(String phone, int isForget, final MVPModelCallbacks<ObtainVcodeBackBean> callbacks) {
        // Sends the phone and the isForget flag exactly as given. The result reaches the caller
        // only through callbacks.
        ServiceGenerator.getService(RestClassApi.class).obtainVerifyCode(phone,isForget,1)
                .compose(RxSchedulers.<ObtainVcodeBackBean>compose())
                .subscribe(new BaseObserver<ObtainVcodeBackBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        AuthPhoneModel.this.mDisposable.add(d);
                        super.onSubscribe(d);
                    }

                    @Override
                    protected void onSuccess(ObtainVcodeBackBean o) {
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

    }

    @Override
    public void onDestroy() {
        if (mDisposable != null) {
            // Cancels any pending nickname or code request, so their callbacks are not delivered
            // after the owner is gone.
            mDisposable.clear();
        }
    }
}
