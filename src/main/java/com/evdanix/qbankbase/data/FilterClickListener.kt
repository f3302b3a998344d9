/*
 * Callback contract through which a filter popup reports the chosen filter type code.
 */
package com.evdanix.qbankbase.data

interface FilterClickListener {
    /**
     * 筛选按钮，分类回调
     */
    fun onFilterSelected(type: Int)
}
