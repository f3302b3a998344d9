/*
 * Declares a view callback that receives a possibly null XqListVo after loading.
 */
package com.evdanix.qbankbase.ui.qbanklist.contract

import com.evdanix.qbankbase.bean.XqListVo
import com.evdanix.qbankbase.ui.base.QbankLoadingView

interface XqListContract {
    interface XqListView : QbankLoadingView {
        fun getXqListSuccess(t: XqListVo?)
    }
}
