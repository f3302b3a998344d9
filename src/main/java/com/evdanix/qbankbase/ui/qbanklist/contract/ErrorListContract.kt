/*
 * Splits the error list screen into a model that loads error entries and removes them, each
 * reporting a BaseModle result to a lifecycle-bound RxJava Observer, and a view that gets the
 * list, a failure or a removal notice.
 */
package com.evdanix.qbankbase.ui.qbanklist.contract

import com.evdanix.qbankbase.bean.BaseModle
import com.evdanix.qbankbase.bean.EmptyVo
import com.evdanix.qbankbase.bean.ErrorListVo
import com.evdanix.qbankbase.ui.base.QbankLoadingView
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.android.ActivityEvent
import io.reactivex.Observer

interface ErrorListContract {
    interface ErrorListModel {
        fun loadErrorList(
            provider: LifecycleProvider<ActivityEvent>,
            jsonMap: HashMap<String, Any>,
            observer: Observer<BaseModle<ErrorListVo>>
        )

        fun removeError(
            provider: LifecycleProvider<ActivityEvent>,
            jsonMap: HashMap<String, Any>,
            observer: Observer<BaseModle<EmptyVo>>
                        )
    }

    interface ErrorListView : QbankLoadingView {
        /**
         * The list arrives nullable and is paired with the loadMore flag of the request that
         * produced it.
         */
        fun errorListSuccess(t: ErrorListVo?, loadMore: Boolean)

        fun errorListFailure(loadMore: Boolean)

        fun removeSuccess()
    }
}
