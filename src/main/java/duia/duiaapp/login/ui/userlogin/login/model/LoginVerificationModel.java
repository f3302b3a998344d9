/*
 * Backs SMS login: sendCode asks the server to send a verification code, validateVCode checks a
 * code the user entered, and codeLogin logs in with phone number and code. Each method builds its
 * RestClassApi call through ServiceGenerator, applies the RxSchedulers transformer and subscribes
 * a BaseObserver that forwards success, BaseModel exceptions and errors to its own callback. All
 * three share one mDisposable, so a single onDestroy cancels whatever is pending from any of them.
 * None of the methods waits for its result, and the order of calls is left to the caller.
 */
package duia.duiaapp.login.ui.userlogin.login.model;

import duia.duiaapp.login.api.RestClassApi;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.BaseObserver;
import duia.duiaapp.login.core.net.MVPModelCallbacks;
import duia.duiaapp.login.core.net.RxSchedulers;
import duia.duiaapp.login.core.net.ServiceGenerator;
import duia.duiaapp.login.ui.userlogin.register.entity.ObtainVcodeBackBean;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class LoginVerificationModel implements ILoginModel.ILoginSendMsgModel {
    /**
     * Shared by validateVCode, sendCode and codeLogin; a request from any of them stays here until
     * onDestroy.
     */
    private final CompositeDisposable mDisposable = new CompositeDisposable();

    @Override
    public String validateVCode(String phoneNum, String vcode, final MVPModelCallbacks<String> callback) {
        // The third argument to checkVcode is fixed at 1 rather than taken from a parameter.
        ServiceGenerator.getService(RestClassApi.class).checkVcode(phoneNum, vcode, 1)
                .compose(RxSchedulers.<String>compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccess(String o) {
                        deliverString(o);
                    }

                    protected void deliverString(String o) {
                        callback.onSuccess(o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the disposable here means onDestroy can cancel the check
                        // even while it is still in flight.
                        mDisposable.add(d);
                        super.onSubscribe(d);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        // Base handling runs before the caller receives the same BaseModel.
                        super.onException(baseModel);
                        callback.onException(baseModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }
                });
        return null;
    }

    @Override
    public void sendCode(String phoneNum, int gzType, int type, final MVPModelCallbacks<ObtainVcodeBackBean> callback) {
        ServiceGenerator.getService(RestClassApi.class).obtainVerifyCode(phoneNum, gzType, type)
                .compose(RxSchedulers.<ObtainVcodeBackBean>compose())
                .subscribe(new BaseObserver<ObtainVcodeBackBean>() {
                    @Override
                    protected void onSuccess(ObtainVcodeBackBean vcodeBean) {
                        deliverVcodeBean(vcodeBean);
                    }

                    protected void deliverVcodeBean(ObtainVcodeBackBean vcodeBean) {
                        callback.onSuccess(vcodeBean);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Lets onDestroy cancel a code request that has not answered yet.
                        mDisposable.add(d);
                        super.onSubscribe(d);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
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

    @Override
    public UserInfoEntity codeLogin(String phoneNum, String vcode, int type, String indentify, int appType, final MVPModelCallbacks<UserInfoEntity> callback) {
        ServiceGenerator.getService(RestClassApi.class).MessageLogin(phoneNum, vcode, type, indentify, appType)
                .compose(RxSchedulers.<UserInfoEntity>compose())
                .subscribe(new BaseObserver<UserInfoEntity>() {
                    @Override
                    protected void onSuccess(UserInfoEntity userInfoEntity) {
                        deliverUserInfo(userInfoEntity);
                    }

                    protected void deliverUserInfo(UserInfoEntity userInfoEntity) {
                        callback.onSuccess(userInfoEntity);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The login request joins the same container as code requests, so one
                        // onDestroy cancels both kinds.
                        mDisposable.add(d);
                        super.onSubscribe(d);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        callback.onException(baseModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }
                });
        // The user is delivered only through callback.onSuccess; the caller gets null at once.
        return null;
    }

    public void onDestroy() {
        if (mDisposable != null) {
            // clear() keeps the container usable, so the model may send a new code or log in again
            // after onDestroy, and those requests are tracked as before.
            mDisposable.clear();
        }
    }

}
