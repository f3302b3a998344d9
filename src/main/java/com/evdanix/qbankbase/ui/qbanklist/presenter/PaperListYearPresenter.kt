/*
 * Fetches the year list for one view through a ListYearModelImpl and logs the request and the
 * reply as JSON. On success it passes the reply's `as` field to the view; on failure it calls a
 * failure callback after the base HttpObserver handling.
 */
package com.evdanix.qbankbase.ui.qbanklist.presenter

import com.evdanix.qbankbase.bean.ListYearVo
import com.evdanix.qbankbase.network.HttpObserver
import com.evdanix.qbankbase.ui.qbanklist.contract.ListYearContract
import com.evdanix.qbankbase.ui.qbanklist.remote.ListYearModelImpl
import com.google.gson.Gson
import com.tencent.mars.xlog.Log
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.android.ActivityEvent

class PaperListYearPresenter(private var paperListYearView: ListYearContract.ListYearView) {

    private var paperListYearModel: ListYearContract.ListYearModel = ListYearModelImpl()

    fun loadPaperListYear(provider: LifecycleProvider<ActivityEvent>, jsonMap: HashMap<String, Any>) {
        Log.e("QBankLog", "PaperListYear: ${Gson().toJson(jsonMap)}")
        paperListYearModel.loadListYear(provider, jsonMap, object : HttpObserver<ListYearVo>(paperListYearView) {

            override fun onSuccess(vo: ListYearVo?) {
                Log.e("QBankLog", "PaperListYear-result1: ${Gson().toJson(vo)}")
                // A null reply passes null to the view instead of throwing.
                paperListYearView.getPaperListYearSuccess(vo?.`as`)
            }

            override fun handleFailure(code: Int, message: String?, exception: String?) {
                // The failure callback takes no arguments, so the code and message stay with the
                // base handling.
                super.handleFailure(code, message, exception)
                paperListYearView.getPaperListYearFailure()
            }

        })
    }

}
