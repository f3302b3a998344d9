/*
 * Applies a collection-list filter choice to its activity, then reloads from page 1 and closes the
 * popup.
 */
package com.evdanix.qbankbase.ui.qbanklist

import com.evdanix.qbankbase.data.FilterClickListener

class CollectFilterListener(
    private val activity: QbankCollectListActivity,
) : FilterClickListener {

    /**
     * 收藏夹筛选
     */
    override fun onFilterSelected(type: Int) {
        // -1 maps to the activity's default type; any other code is stored as its decimal string,
        // so 8 becomes "8".
        if (type == -1) {
            activity.currentType = activity.getFilterDefautType()
        } else {
            activity.currentType = type.toString()
        }
        activity.page = 1
        activity.getCollectList(false)
        activity.filterPop.dismiss()
    }
}
