/*
 * Serves ExamPointContract with two separate Tiku service calls, one for exam point years and one
 * for the exam point list. Both send the current timestamp and the caller's map, run on the IO
 * scheduler and deliver on the Android main thread, bound to the activity lifecycle.
 */
package com.evdanix.qbankbase.ui.qbanklist.remote

import com.evdanix.qbankbase.bean.BaseModle
import com.evdanix.qbankbase.bean.ExampointListVo
import com.evdanix.qbankbase.bean.ListYearVo
import com.evdanix.qbankbase.data.TimeFormatter
import com.evdanix.qbankbase.network.RetrofitClient
import com.evdanix.qbankbase.ui.qbanklist.contract.ExamPointContract
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.android.ActivityEvent
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ExamPointModelImpl : ExamPointContract.ExamPointModel {
    override fun loadListYear(
        provider: LifecycleProvider<ActivityEvent>,
        jsonMap: HashMap<String, Any>,
        observer: Observer<BaseModle<ListYearVo>>
    ) {
        // Year list and exam point list are separate streams. If a caller starts both, they may
        // finish in either order, and each observer handles its own result.
        RetrofitClient.getTikuService().listExamPointYears(TimeFormatter.currentTimestamp(), jsonMap).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).compose(provider.bindToLifecycle<BaseModle<ListYearVo>>())
            .subscribe(observer)
    }

    override fun loadExamPointList(
        provider: LifecycleProvider<ActivityEvent>,
        jsonMap: HashMap<String, Any>,
        observer: Observer<BaseModle<ExampointListVo>>
    ) {
        // The timestamp is taken again here rather than shared with loadListYear, so each request
        // carries its own call time.
        RetrofitClient.getTikuService().listExamPoints(TimeFormatter.currentTimestamp(), jsonMap).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).compose(provider.bindToLifecycle<BaseModle<ExampointListVo>>())
            .subscribe(observer)
    }
}
