/*
 * Loads the public classes for a subject. The result is pushed into LiveData for observers and is
 * also returned to the caller, with both sharing one network request.
 */
package com.evdanix.ssx.app_ssx.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.android.duia.courses.model.PublicClassBean;
import com.evdanix.ssx.app_ssx.api.SSXApi;
import com.evdanix.ssx.lib_common.CommonConfig;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

/**
 * 首页的公开课：loadClasses 请求科目下的公开课，结果放进 classes（首页显示它），同时交给调用者。
 */
public class SSXHomeVM extends ViewModel {

    public final MutableLiveData<List<PublicClassBean>> classes = new MutableLiveData<>();
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * cache() makes the internal subscription start the request and replay its result to the
     * returned Observable. Errors are swallowed here, so classes keeps its previous value on
     * failure.
     */
    public Observable<List<PublicClassBean>> loadClasses(int subjectId) {
        Observable<List<PublicClassBean>> request = SSXApi.data(SSXApi.get().getClasses(subjectId, CommonConfig.getInstance().getUserId())).cache();
        disposables.add(request.subscribe(classes::setValue, throwable -> {
        }));
        return request;
    }

    /**
     * Drops the internal subscriptions; the classes value is kept.
     */
    public void release() {
        disposables.clear();
    }
}
