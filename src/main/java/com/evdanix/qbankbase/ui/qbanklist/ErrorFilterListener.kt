/*
 * Applies an error-list filter choice to its activity, then reloads from page 1 and closes the
 * popup.
 */
package com.evdanix.qbankbase.ui.qbanklist

import com.evdanix.qbankbase.data.FilterClickListener

class ErrorFilterListener(
    private val activity: QbankErrorListActivity,
) : FilterClickListener {

    /**
     * 错题筛选回调
     */
    override fun onFilterSelected(type: Int) {
        // -1 maps to the activity's default type; any other code is stored as its decimal string,
        // so 9 becomes "9".
        if (type == -1) {
            activity.currentType = activity.getFilterDefautType()
        } else {
            activity.currentType = type.toString()
        }
        activity.page = 1
        activity.getErrorList(false)
        activity.filterPop.dismiss()
    }
}
