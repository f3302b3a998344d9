/*
 * Links a model with two independent fetches, the exam point list and the year list, to a view
 * that has a success and a failure callback for each. Both model calls take the same lifecycle
 * provider and parameter map and report through an RxJava Observer.
 */
package com.evdanix.qbankbase.ui.qbanklist.contract

import com.evdanix.qbankbase.bean.BaseModle
import com.evdanix.qbankbase.bean.ExamPointVo
import com.evdanix.qbankbase.bean.ExampointListVo
import com.evdanix.qbankbase.bean.ListYearVo
import com.evdanix.qbankbase.ui.base.QbankLoadingView
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.android.ActivityEvent
import io.reactivex.Observer

interface ExamPointContract {

    interface ExamPointModel {

        fun loadExamPointList(
                provider: LifecycleProvider<ActivityEvent>, jsonMap: HashMap<String, Any>, observer: Observer<BaseModle<ExampointListVo>>
        )

        fun loadListYear(
            provider: LifecycleProvider<ActivityEvent>, jsonMap: HashMap<String, Any>, observer: Observer<BaseModle<ListYearVo>>
                        )
    }

    interface ExamPointView : QbankLoadingView {

        fun getExamPointListSuccess(list: List<ExamPointVo>?)

        fun getExamPointListFailure()

        fun getListYearSuccess(list: List<ListYearVo.Year>?)

        fun getListYearFailure()

        /**
         * Takes the same list type as getExamPointListSuccess, but no ExamPointModel call produces
         * it, so its caller decides when it fires.
         */
        fun checkListSuccess(list: List<ExamPointVo>?)
    }
}
