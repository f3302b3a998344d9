/*
 * Performs the error-list requests for ErrorListContract. Loading and removal each call the Tiku
 * service with a freshly taken timestamp and the caller's parameter map. The network work runs on
 * the IO scheduler, and results move to the Android main thread. Results are delivered to the
 * given Observer only while the activity lifecycle allows.
 */
package com.evdanix.qbankbase.ui.qbanklist.remote

import com.evdanix.qbankbase.bean.BaseModle
import com.evdanix.qbankbase.bean.EmptyVo
import com.evdanix.qbankbase.bean.ErrorListVo
import com.evdanix.qbankbase.data.TimeFormatter
import com.evdanix.qbankbase.network.RetrofitClient
import com.evdanix.qbankbase.ui.qbanklist.contract.ErrorListContract
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.android.ActivityEvent
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ErrorListModelImpl : ErrorListContract.ErrorListModel {
    override fun loadErrorList(
        provider: LifecycleProvider<ActivityEvent>,
        jsonMap: HashMap<String, Any>,
        observer: Observer<BaseModle<ErrorListVo>>
    ) {
        // subscribeOn only chooses where the request itself runs. observeOn moves every later
        // step, including the Observer's callbacks, to the main thread, where views may be
        // updated.
        RetrofitClient.getTikuService().listTitleErrors(TimeFormatter.currentTimestamp(), jsonMap).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).compose(provider.bindToLifecycle<BaseModle<ErrorListVo>>())
            .subscribe(observer)
    }

    override fun removeError(
        provider: LifecycleProvider<ActivityEvent>,
        jsonMap: HashMap<String, Any>,
        observer: Observer<BaseModle<EmptyVo>>
    ) {
        // Removal is typed as BaseModle of EmptyVo, so the observer gets success or failure rather
        // than list data.
        RetrofitClient.getTikuService().removeTitleError(TimeFormatter.currentTimestamp(), jsonMap).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).compose(provider.bindToLifecycle<BaseModle<EmptyVo>>())
            .subscribe(observer)
    }
}
