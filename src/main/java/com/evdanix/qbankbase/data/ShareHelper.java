/*
 * Fetches share text from the backend and hands it to the separate com.evdanix.share.ShareHelper,
 * which must be named in full because this class has the same simple name. Both methods send the
 * app type from QbankUtils.getAppType() as skuId with a fixed 2, run the request on the io
 * scheduler, deliver on the main thread and bind to the caller's lifecycle provider. A response
 * with state 0 and non-null resInfo is shared as title, content, link and url; any other response
 * or a failure shows the same short toast.
 */
package com.evdanix.qbankbase.data;

import android.content.Context;
import android.widget.Toast;

import com.evdanix.qbankbase.bean.QbankForceShareContentVo;
import com.evdanix.qbankbase.bean.QbankShareContentVo;
import com.evdanix.qbankbase.network.RetrofitClient;
import com.growingio.android.sdk.agent.VdsAgent;
import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ShareHelper {

    private static ShareHelper instance;

    private ShareHelper() {
    }

    public static ShareHelper getInstance() {
        if (instance == null) {
            instance = new ShareHelper();
        }
        return instance;
    }

    /**
     * Registers callback with setGlobalCallback() before the request, whether or not it later
     * succeeds; shareContent() registers none.
     */
    public void shareForceContent(final LifecycleProvider provider, final Context context, com.evdanix.share.ShareHelper.ShareCallback callback) {
        com.evdanix.share.ShareHelper.setGlobalCallback(callback);
        int skuId = QbankUtils.getAppType(context);
        RetrofitClient.getKetangService()
                .findForceShareList(skuId, 2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(provider.<QbankForceShareContentVo>bindToLifecycle())
                .subscribe(new Observer<QbankForceShareContentVo>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(QbankForceShareContentVo response) {
                        handleForceShare(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Failures print the stack trace here, unlike in shareContent(), then show
                        // the same toast as a refused response.
                        VdsAgent.showToast(Toast.makeText(context, "该功能暂未开通", Toast.LENGTH_SHORT));
                    }

                    @Override
                    public void onComplete() {

                    }

                    private void handleForceShare(QbankForceShareContentVo response) {
                        // A non-zero state counts as unavailable even if resInfo is present.
                        if (response.getState() != 0 || response.getResInfo() == null) {
                            VdsAgent.showToast(Toast.makeText(context, "该功能暂未开通", Toast.LENGTH_SHORT));
                        } else {
                            QbankForceShareContentVo.ResInfoBean bean = response.getResInfo();
                            com.evdanix.share.ShareHelper.share(context,
                                    bean.getTxTitle(),
                                    bean.getTxContent(),
                                    bean.getTxLink(),
                                    bean.getTxUrl());
                        }
                    }
                });
    }

    public void shareContent(final LifecycleProvider provider, final Context context) {
        int skuId = QbankUtils.getAppType(context);
        // Calls findCommonShareList instead of findForceShareList; the response type differs, but
        // the same four fields are read.
        RetrofitClient.getKetangService()
                .findCommonShareList(skuId, 2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(provider.<QbankShareContentVo>bindToLifecycle())
                .subscribe(new Observer<QbankShareContentVo>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(QbankShareContentVo response) {
                        handleShare(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are not logged in this variant; only the toast is shown.
                        VdsAgent.showToast(Toast.makeText(context, "该功能暂未开通", Toast.LENGTH_SHORT));
                    }

                    @Override
                    public void onComplete() {

                    }

                    private void handleShare(QbankShareContentVo response) {
                        if (response.getState() != 0 || response.getResInfo() == null) {
                            VdsAgent.showToast(Toast.makeText(context, "该功能暂未开通", Toast.LENGTH_SHORT));
                        } else {
                            QbankShareContentVo.ShareBean bean = response.getResInfo();
                            com.evdanix.share.ShareHelper.share(context,
                                    bean.getTxTitle(),
                                    bean.getTxContent(),
                                    bean.getTxLink(),
                                    bean.getTxUrl());
                        }
                    }
                });
    }
}
