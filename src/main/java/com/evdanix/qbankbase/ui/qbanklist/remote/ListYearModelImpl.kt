/*
 * Fetches the paper year list for ListYearContract through the Tiku service, sending the current
 * timestamp and the caller's map. The request runs on the IO scheduler, and results are observed
 * on the Android main thread while the bound activity is alive.
 */
package com.evdanix.qbankbase.ui.qbanklist.remote

import com.evdanix.qbankbase.bean.BaseModle
import com.evdanix.qbankbase.bean.ListYearVo
import com.evdanix.qbankbase.data.TimeFormatter
import com.evdanix.qbankbase.network.RetrofitClient
import com.evdanix.qbankbase.ui.qbanklist.contract.ListYearContract
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.android.ActivityEvent
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ListYearModelImpl : ListYearContract.ListYearModel {

    override fun loadListYear(
        provider: LifecycleProvider<ActivityEvent>,
        jsonMap: HashMap<String, Any>,
        observer: Observer<BaseModle<ListYearVo>>
    ) {
        RetrofitClient.getTikuService().listPaperYears(TimeFormatter.currentTimestamp(), jsonMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(provider.bindToLifecycle<BaseModle<ListYearVo>>())
                .subscribe(observer)
    }
}
