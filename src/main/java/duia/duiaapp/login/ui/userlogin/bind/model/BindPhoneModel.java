/*
 * Asks the REST service to send a verification code to a phone number and hands the result to the
 * presenter's callback. Each request's Disposable goes into a CompositeDisposable that is created
 * on the first subscribe, so onDestroy can cancel requests still in flight. A successful payload
 * is cast to ObtainVcodeBackBean. Server exceptions and transport errors first run BaseObserver's
 * own handling and then reach the callback.
 */
package duia.duiaapp.login.ui.userlogin.bind.model;

import duia.duiaapp.login.api.RestClassApi;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.BaseObserver;
import duia.duiaapp.login.core.net.MVPModelCallbacks;
import duia.duiaapp.login.core.net.RxSchedulers;
import duia.duiaapp.login.core.net.ServiceGenerator;
import duia.duiaapp.login.ui.userlogin.register.entity.ObtainVcodeBackBean;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BindPhoneModel implements IBindModel.IBindPhoneModel{
    /**
     * Stays null until the first request subscribes, which is why onDestroy checks for null.
     */
    private CompositeDisposable mDisposable;
    /**
     * 发送验证码
     *
     * @param phone    手机号
     */
    @Override
    public void obtainVCode(String phone, int isbinded, final MVPModelCallbacks<ObtainVcodeBackBean> callback) {
        // BaseObserver is used raw, so onSuccess receives Object; a payload of any other type
        // fails the cast with ClassCastException.
        BaseObserver baseObserver = new BaseObserver() {
            @Override
            protected void onSuccess(Object o) {
                forwardVcodeSuccess((ObtainVcodeBackBean) o);
            }

            protected void forwardVcodeSuccess(ObtainVcodeBackBean data) {
                callback.onSuccess(data);
            }

            @Override
            public void onSubscribe(Disposable d) {
                // The container is made on the first subscribe and reused afterwards, so
                // onDestroy clears every pending request.
                if (mDisposable==null)
                {
                    mDisposable=new CompositeDisposable();
                }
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
        // Subscribing starts the request; RxJava calls onSubscribe before any result, so the
        // request is registered before it can finish.
        ServiceGenerator.getService(RestClassApi.class).obtainVerifyCode(phone, isbinded, 5).compose(RxSchedulers.compose()).subscribe(baseObserver);
    }



    public void onDestroy(){
        if (mDisposable!=null)
        {
            // clear() disposes every tracked request but leaves the container usable, so later
            // obtainVCode calls still work.
            mDisposable.clear();
        }
    }
}
