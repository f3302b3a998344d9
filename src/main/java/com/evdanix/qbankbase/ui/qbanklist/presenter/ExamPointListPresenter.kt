/*
 * Drives exam-point and year lists for one view through an ExamPointModelImpl. All three entry
 * points follow the same pattern: log the request as JSON, call the model with an HttpObserver,
 * unwrap the `as` field of the reply and hand it to a view callback. Two methods call the same
 * model function, loadExamPointList, and differ only in which view callback receives the result
 * and in what happens on failure.
 */
package com.evdanix.qbankbase.ui.qbanklist.presenter

import com.evdanix.qbankbase.bean.ExampointListVo
import com.evdanix.qbankbase.bean.ListYearVo
import com.evdanix.qbankbase.network.HttpObserver
import com.evdanix.qbankbase.ui.qbanklist.contract.ExamPointContract
import com.evdanix.qbankbase.ui.qbanklist.remote.ExamPointModelImpl
import com.google.gson.Gson
import com.tencent.mars.xlog.Log
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.android.ActivityEvent

class ExamPointListPresenter(private var examPointListView: ExamPointContract.ExamPointView) {

    private var examPointListModel: ExamPointContract.ExamPointModel = ExamPointModelImpl()

    /**
     * 真题考点List(考点类)
     */
    fun loadExamPointList(provider: LifecycleProvider<ActivityEvent>, jsonMap: HashMap<String, Any>) {
        Log.e("QBankLog", "examPointList: ${Gson().toJson(jsonMap)}")
        examPointListModel.loadExamPointList(provider, jsonMap, object : HttpObserver<ExampointListVo>(examPointListView) {
            override fun onSuccess(vo: ExampointListVo?) {
                Log.e("QBankLog", "examPointList-result1: ${Gson().toJson(vo)}")
                // A null reply yields null here, so the view callback must accept a missing list.
                examPointListView.getExamPointListSuccess(vo?.`as`)
            }

            override fun handleFailure(code: Int, message: String?, exception: String?) {
                super.handleFailure(code, message, exception)
                examPointListView.getExamPointListFailure()
            }

        })
    }

    /**
     * 获取真题（年份）List
     */
    fun loadListYear(provider: LifecycleProvider<ActivityEvent>, jsonMap: HashMap<String, Any>) {
        Log.e("QBankLog", "listYear: ${Gson().toJson(jsonMap)}")
        // Unlike the other requests in these presenters, this observer is built with no view
        // argument.
        examPointListModel.loadListYear(provider, jsonMap, object : HttpObserver<ListYearVo>() {

            override fun onSuccess(vo: ListYearVo?) {
                Log.e("QBankLog", "listYear-result1: ${Gson().toJson(vo)}")
                examPointListView.getListYearSuccess(vo?.`as`)
            }

            override fun handleFailure(code: Int, message: String?, exception: String?) {
                super.handleFailure(code, message, exception)
                examPointListView.getListYearFailure()
            }
        })
    }

    /**
     * 检查考点列表
     */
    fun checkExamPointList(provider: LifecycleProvider<ActivityEvent>, jsonMap: HashMap<String, Any>) {
        Log.e("QBankLog", "chackExamPointList: ${Gson().toJson(jsonMap)}")
        // This is the same request as loadExamPointList, but the result goes to checkListSuccess
        // so the view can handle it apart from a normal load.
        examPointListModel.loadExamPointList(provider, jsonMap, object : HttpObserver<ExampointListVo>(examPointListView) {
            override fun onSuccess(vo: ExampointListVo?) {
                Log.e("QBankLog", "chackExamPointList-result1: ${Gson().toJson(vo)}")
                examPointListView.checkListSuccess(vo?.`as`)
            }

            // Only the base handling runs here, so the view gets no failure callback for a check.
            override fun handleFailure(code: Int, message: String?, exception: String?) {
                super.handleFailure(code, message, exception)
            }

        })
    }

}
