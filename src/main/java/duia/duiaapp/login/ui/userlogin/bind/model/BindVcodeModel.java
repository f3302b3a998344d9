/*
 * Sends the user id, phone number and entered code to the service's bindPhone call and reports the
 * String reply through the callback. Each request's Disposable is kept in a CompositeDisposable
 * created with the model, so onDestroy can cancel a pending bind. Exceptions and errors pass
 * through BaseObserver's handling before reaching the callback.
 */
package duia.duiaapp.login.ui.userlogin.bind.model;

import duia.duiaapp.login.api.RestClassApi;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.BaseObserver;
import duia.duiaapp.login.core.net.MVPModelCallbacks;
import duia.duiaapp.login.core.net.RxSchedulers;
import duia.duiaapp.login.core.net.ServiceGenerator;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BindVcodeModel implements IBindModel.IBindVcodeModel {
    private final CompositeDisposable mDisposable=new CompositeDisposable();
    /**
     * 验证code验证码是否正确
     *
     * @param phone    手机号
     * @param vcode    验证码
     */
    @Override
    public void verify(int userId, String phone, String vcode, final MVPModelCallbacks<String> callback) {
        BaseObserver baseObserver = new BaseObserver() {
            @Override
            protected void onSuccess(Object o) {
                // A payload that is not a String fails this cast with ClassCastException.
                forwardVerifySuccess((String) o);
            }

            protected void forwardVerifySuccess(String s) {
                callback.onSuccess(s);
            }

            @Override
            public void onSubscribe(Disposable d) {
                mDisposable.add(d);
                super.onSubscribe(d);
            }

            @Override
            protected void onException(BaseModel baseModel) {
                super.onException(baseModel);
                callback.onException(baseModel);
            }

            @Override
            public void onError(Throwable err) {
                super.onError(err);
                callback.onError(err);
            }
        };
        // All three inputs go to the service as given; no checking is done at this layer.
        ServiceGenerator.getService(RestClassApi.class).bindPhone(userId, phone, vcode).compose(RxSchedulers.compose()).subscribe(baseObserver);
    }
    public void onDestroy(){
        if (mDisposable!=null)
        {
            // clear() disposes pending requests without closing the container, so verify can be
            // called again afterwards.
            mDisposable.clear();
        }
    }
}
