/*
 * Fetches share content for a given type from KetangRetrofitProvider's service and hands it to a
 * callback the caller supplies. The request runs on the io scheduler and is tied to the given
 * lifecycle. Results arrive on the Android main thread, so the callback may update views. The
 * callback receives the response's resInfo, or null when the response wrapper is null or the
 * request fails.
 */
package com.garvador.app.Tiiku.Duia.KJZ.util;

import android.content.Context;

import com.garvador.app.Tiiku.Duia.KJZ.bean.BaseModle;
import com.garvador.app.Tiiku.Duia.KJZ.bean.ShareContentVo;
import com.garvador.app.Tiiku.Duia.KJZ.network.KetangRetrofitProvider;
import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ShareContentLoader {
    Context context;

    public interface ShareCallback{
        void onShareContentReady(ShareContentVo vo);
    }

    public ShareContentLoader(Context context){
        this.context = context;
    }

    public void loadShareContent(LifecycleProvider lifecycleProvider, int type, final ShareCallback callback){

        // The order of steps matters: subscribeOn puts the network call on io, bindToLifecycle
        // ends the stream when the provider's lifecycle ends, and observeOn moves onNext and
        // onError to the main thread.
        KetangRetrofitProvider.getKetangService().getShareContent(17, type)
                .subscribeOn(Schedulers.io())
                .compose(lifecycleProvider.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModle<ShareContentVo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseModle<ShareContentVo> shareVo) {
                        onResult(shareVo);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        callback.onShareContentReady(null);
                    }

                    // Left empty, so if the lifecycle binding ends the stream before a result
                    // arrives, the callback is never called.
                    @Override
                    public void onComplete() {

                    }
                    // A non-null wrapper whose resInfo is null still passes null to the callback,
                    // the same as the error path.
                    public void onResult(BaseModle<ShareContentVo> shareVo) {
                        if (shareVo != null) {
                            ShareContentVo votmp = (ShareContentVo) shareVo.getResInfo();
                            callback.onShareContentReady(votmp);
                        }else {
                            callback.onShareContentReady(null);
                        }
                    }
                });
    }
}
