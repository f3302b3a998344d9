/*
 * Passes list-load and removal requests from the view to a CollectListModelImpl it creates itself,
 * and turns each HttpObserver result into a call on the same view. The load path logs the request
 * map and the decoded reply as JSON, and passes isRefresh through unchanged to both the success
 * and failure callbacks. The removal path reports only success.
 */
package com.evdanix.qbankbase.ui.qbanklist.presenter

import com.evdanix.qbankbase.bean.CollectListVo
import com.evdanix.qbankbase.network.HttpObserver
import com.evdanix.qbankbase.ui.qbanklist.contract.CollectListContract
import com.evdanix.qbankbase.ui.qbanklist.remote.CollectListModelImpl
import com.google.gson.Gson
import com.tencent.mars.xlog.Log
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.android.ActivityEvent

class CollectListPresenter(private val collectListView: CollectListContract.CollectListView) {

    private val collectListModel: CollectListContract.CollectListModel = CollectListModelImpl()

    /**
     * 获取收藏列表
     */
    fun loadCollectList(provider: LifecycleProvider<ActivityEvent>, jsonMap: HashMap<String, Any>, isRefresh: Boolean) {
        // Serialises the request map with a new Gson instance before dispatch; only the log uses
        // this string, while the model receives jsonMap itself.
        Log.e("QBankLog", "collectList: ${Gson().toJson(jsonMap)}")
        collectListModel.loadCollectList(provider, jsonMap, object : HttpObserver<CollectListVo>(collectListView) {

            override fun onSuccess(vo: CollectListVo?) {
                Log.e("QBankLog", "collectList-result1: ${Gson().toJson(vo)}")
                collectListView.collectListSuccess(vo, isRefresh)
            }

            // Base failure handling runs first, then the view learns which kind of load failed
            // through the echoed isRefresh flag.
            override fun handleFailure(code: Int, message: String?, exception: String?) {
                super.handleFailure(code, message, exception)
                collectListView.collectListFailure(isRefresh)
            }

        })
    }

    /**
     * 移除收藏的题目
     */
    fun removeCollect(provider: LifecycleProvider<ActivityEvent>, jsonMap: HashMap<String, Any>) {
        collectListModel.removeCollect(provider, jsonMap, object : HttpObserver<Any>(collectListView) {
            override fun onSuccess(result: Any?) {
                collectListView.removeSuccess()
            }

        })
    }
}
