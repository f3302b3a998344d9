/*
 * Pairs a model that loads a collection list and removes collections, each reporting a BaseModle
 * result to an RxJava Observer tied to an activity lifecycle, with a view that receives the list,
 * a failure or a removal notice.
 */
package com.evdanix.qbankbase.ui.qbanklist.contract

import com.evdanix.qbankbase.bean.BaseModle
import com.evdanix.qbankbase.bean.CollectListVo
import com.evdanix.qbankbase.ui.base.QbankLoadingView
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.android.ActivityEvent
import io.reactivex.Observer

interface CollectListContract {
    interface CollectListModel {
        fun loadCollectList(provider: LifecycleProvider<ActivityEvent>, jsonMap: HashMap<String, Any>, observer: Observer<BaseModle<CollectListVo>>)
        fun removeCollect( provider: LifecycleProvider<ActivityEvent>, jsonMap: HashMap<String, Any>, observer: Observer<BaseModle<Any>>)
    }

    interface CollectListView : QbankLoadingView {
        /**
         * The result may be null, and loadMore reaches both success and failure so the view can
         * tell which request ended.
         */
        fun collectListSuccess(t: CollectListVo?, loadMore: Boolean)

        fun collectListFailure(loadMore: Boolean)

        fun removeSuccess()
    }
}
