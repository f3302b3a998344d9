/*
 * Loads the paper list for PaperListContract through the Tiku service, sending the current
 * timestamp and the caller's map. The request runs off the main thread, and the PaperList response
 * reaches the caller's Observer on the main thread while the activity is alive.
 */
package com.evdanix.qbankbase.ui.qbanklist.remote

import com.evdanix.qbankbase.bean.BaseModle
import com.evdanix.qbankbase.bean.PaperList
import com.evdanix.qbankbase.data.TimeFormatter
import com.evdanix.qbankbase.network.RetrofitClient
import com.evdanix.qbankbase.ui.qbanklist.contract.PaperListContract
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.android.ActivityEvent
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PaperListModelImpl : PaperListContract.PaperListModel {

    override fun loadPaperList(
            provider: LifecycleProvider<ActivityEvent>,
            jsonMap: HashMap<String, Any>,
            observer: Observer<BaseModle<PaperList>>
    ) {
        // The same chain order as the other models: IO scheduler for the request, main thread for
        // delivery, then lifecycle binding.
        RetrofitClient.getTikuService().listPapers(TimeFormatter.currentTimestamp(), jsonMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(provider.bindToLifecycle<BaseModle<PaperList>>())
                .subscribe(observer)
    }
}
