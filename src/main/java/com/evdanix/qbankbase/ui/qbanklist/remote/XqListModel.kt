/*
 * Loads an XqListVo through the listPaperChapters call with a fresh timestamp and the caller's
 * map, running on the IO scheduler and delivering on the main thread while the activity lifecycle
 * allows. It implements no contract interface, so callers create and call it directly.
 */
package com.evdanix.qbankbase.ui.qbanklist.remote

import com.evdanix.qbankbase.bean.BaseModle
import com.evdanix.qbankbase.bean.XqListVo
import com.evdanix.qbankbase.data.TimeFormatter
import com.evdanix.qbankbase.network.RetrofitClient
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.android.ActivityEvent
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class XqListModel {
    fun loadXqList(
        provider: LifecycleProvider<ActivityEvent>,
        jsonMap: HashMap<String, Any>,
        observer: Observer<BaseModle<XqListVo>>
    ) {
        RetrofitClient.getTikuService().listPaperChapters(TimeFormatter.currentTimestamp(), jsonMap).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).compose(provider.bindToLifecycle<BaseModle<XqListVo>>())
            .subscribe(observer)
    }
}
