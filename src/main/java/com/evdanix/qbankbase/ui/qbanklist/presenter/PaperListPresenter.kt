/*
 * Loads paper lists for one view through a PaperListModelImpl. Its two entry points send the
 * request to the same model call, loadPaperList, and differ only in which view callback receives
 * the PaperList. Neither method overrides failure handling, so errors reach only the HttpObserver
 * base class.
 */
package com.evdanix.qbankbase.ui.qbanklist.presenter

import com.evdanix.qbankbase.bean.PaperList
import com.evdanix.qbankbase.network.HttpObserver
import com.evdanix.qbankbase.ui.qbanklist.contract.PaperListContract
import com.evdanix.qbankbase.ui.qbanklist.remote.PaperListModelImpl
import com.google.gson.Gson
import com.tencent.mars.xlog.Log
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.android.ActivityEvent

class PaperListPresenter(private val pagerListView: PaperListContract.PaperListView) {

    private val paperListModel: PaperListContract.PaperListModel = PaperListModelImpl()

    //试卷列表
    fun loadPagerList(provider: LifecycleProvider<ActivityEvent>, jsonMap: HashMap<String, Any>) {
        Log.e("QBankLog", "pagerList: ${Gson().toJson(jsonMap)}")
        paperListModel.loadPaperList(provider, jsonMap, object : HttpObserver<PaperList>(pagerListView) {

            override fun onSuccess(list: PaperList?) {
                Log.e("QBankLog", "pagerList-result1: ${Gson().toJson(list)}")
                pagerListView.pagerListSuccess(list)
            }

        })
    }

    //专项练习
    fun loadSpecialPractice(provider: LifecycleProvider<ActivityEvent>, jsonMap: HashMap<String, Any>) {
        // The log tags match those in loadPagerList, so the two kinds of request cannot be told
        // apart in the log.
        Log.e("QBankLog", "pagerList: ${Gson().toJson(jsonMap)}")
        paperListModel.loadPaperList(provider, jsonMap, object : HttpObserver<PaperList>(pagerListView) {

            override fun onSuccess(list: PaperList?) {
                Log.e("QBankLog", "pagerList-result1: ${Gson().toJson(list)}")
                // Only the callback differs from loadPagerList, so any difference between the two
                // lists must come from what jsonMap carries.
                pagerListView.sepecialPracticeScuccess(list)
            }

        })
    }

}
