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
 * 文件描述：忘记密码-验证验证码接口模型
 */
public class RetrieveVcodeModel implements IRetrieveModel.IRetrieveVerifyVcodeModel {

    private final CompositeDisposable mDisposable = new CompositeDisposable();

    public RetrieveVcodeModel() {
    }

    /**
     * Always returns null; the result of the check reaches the caller only through callback,
     * asynchronously.
     */
    @Override
    public String validateVCode(String phone, String vcode, final MVPModelCallbacks<String> callback) {
        // Uses the same fixed third argument, 2, as the code request in RetrievePhoneModel.
        ServiceGenerator.getService(RestClassApi.class)
                .checkVcode(phone, vcode, 2).compose(RxSchedulers.<String>compose())
                .subscribe(new BaseObserver() {
                    @Override protected void onSuccess(Object data) {
                        deliverSuccess((String) data);
                    }

                    protected void deliverSuccess(String data) {
                        callback.onSuccess(data);
                    }

                    // Added to mDisposable before the base call, so clearing it in onDestroy
                    // disposes this request.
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
        return null;
    }

    public void onDestroy() {
        if (mDisposable != null) mDisposable.clear();
    }
}
