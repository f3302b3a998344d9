/*
 * Runs the two RestCoreApi calls on their matching services, applies the shared scheduler
 * transform from RxSchedulers, and hands each outcome to an MVPModelCallbacks. Success payloads
 * arrive untyped in BaseObserver.onSuccess and are cast to the expected entity before delivery.
 * Exceptions and errors go first to the BaseObserver handling, then to the caller.
 */
package pay.clientZfb.paypost;

import io.reactivex.disposables.Disposable;

import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import pay.clientZfb.net.RestCoreApi;
import com.evdanix.tool_core.net.RxSchedulers;
import pay.clientZfb.net.ServiceGenerator;

public class PayModel {

    public void findPayDetails(String orderId, final MVPModelCallbacks<PayListEntity> callbacks) {
        // Uses the cached gateway service; the Observable starts only when subscribe is called
        // below.
        ServiceGenerator.getOldService(RestCoreApi.class).findPayDetails(orderId)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver() {

                    @Override
                    protected void onSuccess(Object o) {
                        // The cast assumes BaseObserver passes the payload typed as PayListEntity;
                        // any other type throws ClassCastException here.
                        deliver((PayListEntity)o);

                    }

                    protected void deliver(PayListEntity back) {
                        callbacks.onSuccess(back);

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        // The base handling runs before the caller is told, so its side effects
                        // come first.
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


    public void wxWapPayPackage(String id, final MVPModelCallbacks<WxPayBean> callbacks) {
        // Uses the WX pay service, which is built anew for each call.
        ServiceGenerator.getWXPayService(RestCoreApi.class).wxWapPayPackage(id)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(Object o) {
                        // Same cast pattern as findPayDetails, here for WxPayBean.
                        deliver((WxPayBean)o);
                    }

                    protected void deliver(WxPayBean back) {
                        callbacks.onSuccess(back);

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        callbacks.onException(baseModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A transport or parse failure reaches the caller only after BaseObserver
                        // has handled it.
                        callbacks.onError(e);
                    }
                });

    }
}
