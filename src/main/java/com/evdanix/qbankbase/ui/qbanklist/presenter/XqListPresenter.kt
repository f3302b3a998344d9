/*
 * Forwards one list request from the view to an XqListModel and hands the decoded XqListVo, which
 * may be null, straight to the view's success callback.
 */
package com.evdanix.qbankbase.ui.qbanklist.presenter

import com.evdanix.qbankbase.bean.XqListVo
import com.evdanix.qbankbase.network.HttpObserver
import com.evdanix.qbankbase.ui.qbanklist.contract.XqListContract
import com.evdanix.qbankbase.ui.qbanklist.remote.XqListModel
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.android.ActivityEvent

class XqListPresenter(val xQview: XqListContract.XqListView) {

    private var xqListModel: XqListModel = XqListModel()

    fun loadXqList(provider: LifecycleProvider<ActivityEvent>, jsonMap: HashMap<String, Any>){
        // There is no failure override, so errors are left to the HttpObserver base class, and no
        // request logging happens here.
        xqListModel.loadXqList(provider, jsonMap, object :HttpObserver<XqListVo>(xQview){
            override fun onSuccess(vo: XqListVo?) {
                xQview.getXqListSuccess(vo)
            }
        })
    }

}
