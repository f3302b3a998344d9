/*
 * Sends collection-list and removal requests through the Tiku service with the current timestamp
 * and the caller's map. Each request runs on the IO scheduler, and its result comes back on the
 * Android main thread. The stream is tied to the activity lifecycle before it reaches the caller's
 * Observer.
 */
package com.evdanix.qbankbase.ui.qbanklist.remote

import com.evdanix.qbankbase.bean.BaseModle
import com.evdanix.qbankbase.bean.CollectListVo
import com.evdanix.qbankbase.data.TimeFormatter
import com.evdanix.qbankbase.network.RetrofitClient
import com.evdanix.qbankbase.ui.qbanklist.contract.CollectListContract
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.android.ActivityEvent
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CollectListModelImpl : CollectListContract.CollectListModel {
    override fun loadCollectList(
        provider: LifecycleProvider<ActivityEvent>,
        jsonMap: HashMap<String, Any>,
        observer: Observer<BaseModle<CollectListVo>>
    ) {
        // bindToLifecycle ends the stream at the lifecycle event that matches the one where it was
        // bound, for example onDestroy when bound in onCreate. After that, the observer gets no
        // results for an activity that has finished.
        RetrofitClient.getTikuService().listTitleCollections(TimeFormatter.currentTimestamp(), jsonMap).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).compose(provider.bindToLifecycle<BaseModle<CollectListVo>>())
            .subscribe(observer)
    }

    override fun removeCollect(
        provider: LifecycleProvider<ActivityEvent>,
        jsonMap: HashMap<String, Any>,
        observer: Observer<BaseModle<Any>>
    ) {
        // Same chain as the list load, so the removal result also reaches the observer on the main
        // thread and only while the activity is alive.
        RetrofitClient.getTikuService().removeCollect(TimeFormatter.currentTimestamp(), jsonMap).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).compose(provider.bindToLifecycle<BaseModle<Any>>())
            .subscribe(observer)
    }
}
