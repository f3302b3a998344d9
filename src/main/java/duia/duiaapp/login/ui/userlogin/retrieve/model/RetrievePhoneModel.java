/*
 * Requests a verification code for a phone number through the RestClassApi service and relays the
 * outcome to an MVPModelCallbacks. The RxSchedulers transformer is applied before subscribing. The
 * BaseObserver subclass casts the untyped success payload to ObtainVcodeBackBean, and it forwards
 * failures after the base handling has run. Each subscription is collected in mDisposable, so
 * onDestroy can cancel requests that are still pending.
 */
package duia.duiaapp.login.ui.userlogin.retrieve.model;

import duia.duiaapp.login.api.RestClassApi;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.BaseObserver;
import duia.duiaapp.login.core.net.MVPModelCallbacks;
import duia.duiaapp.login.core.net.RxSchedulers;
import duia.duiaapp.login.core.net.ServiceGenerator;
import duia.duiaapp.login.ui.userlogin.register.entity.ObtainVcodeBackBean;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 文件描述：发送验证码接口模型
 */
public class RetrievePhoneModel implements IRetrieveModel.IRegisterPhoneModel {

    /**
     * Holds the subscription of each request; clear() disposes them but leaves the container
     * usable for later calls.
     */
    private final CompositeDisposable mDisposable = new CompositeDisposable();

    public RetrievePhoneModel() {
    }

    @Override
    public void obtainVCode(String phone, int type, final MVPModelCallbacks<ObtainVcodeBackBean> callback) {

        // phone and type come straight from the caller, while the third argument is fixed for this
        // request.
        ServiceGenerator.getService(RestClassApi.class)
                .obtainVerifyCode(phone, type, 2)
                .compose(RxSchedulers.<ObtainVcodeBackBean>compose())
                .subscribe(new BaseObserver() {
                    @Override protected void onSuccess(Object data) {
                        deliverSuccess((ObtainVcodeBackBean) data);
                    }

                    protected void deliverSuccess(ObtainVcodeBackBean data) {
                        callback.onSuccess(data);
                    }

                    // The subscription is added before the base call, so onDestroy can cancel the
                    // request from the moment it starts.
                    @Override public void onSubscribe(Disposable d) {
                        mDisposable.add(d);
                        super.onSubscribe(d);
                    }

                    // Base handling runs first and only then is the caller told; the same order
                    // holds for onError below.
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
