/*
 * Connects a paper-list fetch to a view with two success callbacks that take the same nullable
 * PaperList. The model has one load call, so the caller picks which callback a result goes to.
 */
package com.evdanix.qbankbase.ui.qbanklist.contract

import com.evdanix.qbankbase.bean.BaseModle
import com.evdanix.qbankbase.bean.PaperList
import com.evdanix.qbankbase.ui.base.QbankLoadingView
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.android.ActivityEvent
import io.reactivex.Observer

interface PaperListContract {
    interface PaperListModel {
        fun loadPaperList(
            provider: LifecycleProvider<ActivityEvent>,
            jsonMap: HashMap<String, Any>,
            observer: Observer<BaseModle<PaperList>>
                         )
    }

    interface PaperListView : QbankLoadingView {

        fun pagerListSuccess(paperList: PaperList?)

        object PaperListViewImpls {

            // @JvmStatic lets Java callers call notifyPaperList as a plain static method.
            @JvmStatic
            fun notifyPaperList(
                view: PaperListView?,
                list: PaperList) {


            }
        }
        fun sepecialPracticeScuccess(paperList: PaperList?)
    }
}
