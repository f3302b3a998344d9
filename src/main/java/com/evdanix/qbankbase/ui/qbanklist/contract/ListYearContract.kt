/*
 * Connects a single year-list fetch to a view that receives either the year list, possibly null,
 * or a failure signal with no details. The model reports through a lifecycle-bound RxJava
 * Observer.
 */
package com.evdanix.qbankbase.ui.qbanklist.contract

import com.evdanix.qbankbase.bean.BaseModle
import com.evdanix.qbankbase.bean.ListYearVo
import com.evdanix.qbankbase.ui.base.QbankLoadingView
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.android.ActivityEvent
import io.reactivex.Observer

interface ListYearContract {

    interface ListYearModel {

        fun loadListYear(
            provider: LifecycleProvider<ActivityEvent>, jsonMap: HashMap<String, Any>,
            observer: Observer<BaseModle<ListYearVo>>
                        )
    }

    interface ListYearView : QbankLoadingView {

        fun getPaperListYearSuccess(list: List<ListYearVo.Year>?)

        fun getPaperListYearFailure()
    }
}
