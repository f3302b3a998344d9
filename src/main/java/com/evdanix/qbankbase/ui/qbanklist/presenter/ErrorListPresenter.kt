/*
 * Sends error-list loads and removals from the view to an ErrorListModelImpl created here, and
 * relays the results back through HttpObserver callbacks. Loads carry isRefresh through untouched
 * to whichever callback fires, while removals notify the view only on success. Both methods log
 * their request map as JSON before calling the model.
 */
package com.evdanix.qbankbase.ui.qbanklist.presenter

import com.evdanix.qbankbase.bean.EmptyVo
import com.evdanix.qbankbase.bean.ErrorListVo
import com.evdanix.qbankbase.network.HttpObserver
import com.evdanix.qbankbase.ui.qbanklist.contract.ErrorListContract
import com.evdanix.qbankbase.ui.qbanklist.remote.ErrorListModelImpl
import com.google.gson.Gson
import com.tencent.mars.xlog.Log
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.android.ActivityEvent

class ErrorListPresenter(private val iErrorListView: ErrorListContract.ErrorListView) {

    private val errorListModel: ErrorListContract.ErrorListModel = ErrorListModelImpl()

    /**
     * 获取错题列表
     */
    fun loadErrorList(provider: LifecycleProvider<ActivityEvent>, jsonMap: HashMap<String, Any>, isRefresh: Boolean) {
        Log.e("QBankLog", "errorList: ${Gson().toJson(jsonMap)}")
        errorListModel.loadErrorList(provider, jsonMap, object : HttpObserver<ErrorListVo>(iErrorListView) {
            override fun onSuccess(vo: ErrorListVo?) {
                Log.e("QBankLog", "errorList-result1: ${Gson().toJson(vo)}")
                iErrorListView.errorListSuccess(vo, isRefresh)
            }

            // Calls super first to keep the base class's handling, then reports the failure with
            // the same isRefresh flag the request started with.
            override fun handleFailure(code: Int, message: String?, exception: String?) {
                super.handleFailure(code, message, exception)
                iErrorListView.errorListFailure(isRefresh)
            }
        })
    }

    /**
     * 移除错题
     */
    fun removeTitleError(provider: LifecycleProvider<ActivityEvent>, jsonMap: HashMap<String, Any>) {
        Log.e("QBankLog", "removeTitleError: ${Gson().toJson(jsonMap)}")
        // The reply type is EmptyVo, so nothing from the body reaches the view, and a failure gets
        // only the base handling.
        errorListModel.removeError(provider, jsonMap, object : HttpObserver<EmptyVo>(iErrorListView) {
            override fun onSuccess(vo: EmptyVo?) {
                iErrorListView.removeSuccess()
            }
        })
    }

}
