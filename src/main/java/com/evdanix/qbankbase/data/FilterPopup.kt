/*
 * Builds a PopupWindow listing filter choices, filled either from QbankUtils.getFilterItems or
 * from QbankUtils.getTestRecordFilterItems, and reports taps through FilterClickListener. Both
 * create methods share one cached popup field: while it is set they return it unchanged, and
 * dismissing the window clears it. The listener field is reassigned on every call and read only
 * when an item is tapped, so taps reach whichever listener was passed most recently.
 */
package com.evdanix.qbankbase.data

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import android.widget.PopupWindow
import com.evdanix.qbankbase.R
import com.evdanix.qbankbase.adpater.QbankListFilterAdapter
import com.evdanix.qbankbase.bean.QbankListFilterVo

class FilterPopup {
    /**
     * Cached window; null until the first create call and again after each dismissal.
     */
    var popup: PopupWindow? = null
    /**
     * Assigned at the start of each create method, before any item can be tapped.
     */
    lateinit var onListFilterPopClick: FilterClickListener

    /**
     * Filter type codes that listeners compare against the Int taken from FilterItem.type.
     */
    companion object {
        val allType = -3
        val chapterTestType = 1
        val historicalExamType = 2
        val innerPaperType = 3
        val specialPracticeType = 5
        val mockExamType = 8
        val knowledgePointType = 9
        val brushQuestionType = 10
        val typeTwelve = 12

        // 逗号分隔的类型列表（不含 chapterTestType 和 allType）
        private val typeCodeList = "$historicalExamType,$innerPaperType," +
            "$specialPracticeType,$mockExamType,$knowledgePointType," + "$brushQuestionType,$typeTwelve"
    }

    /**
     * 列表类型筛选弹窗
     */
    fun createListFilterPopup(context: Context, click: FilterClickListener): PopupWindow {
        onListFilterPopClick = click
        // Builds only when nothing is cached, so a repeat call returns the same window, even one
        // built by createTestRecordPopup.
        if (popup == null) {
            val view = View.inflate(
                context, R.layout.qbank_pop_error_list_filter, null
            )

            val listView = view.findViewById<ListView>(R.id.lv_type)

            val adapter = QbankListFilterAdapter(context)
            val list = QbankUtils.getFilterItems(context)
            adapter.setFilters(list)
            listView.adapter = adapter

            listView.onItemClickListener = object : AdapterView.OnItemClickListener {
                override fun onItemClick(
                    adapterView: AdapterView<*>?, view: View?, position: Int, id: Long,
                ) {
                    // The adapter item at the tapped position is cast to FilterItem, and its type
                    // is forwarded to the current listener.
                    val item = adapter.getItem(position) as QbankListFilterVo.FilterItem
                    onListFilterPopClick.onFilterSelected(item.type)
                }
            }

            // -2 is WRAP_CONTENT for both width and height, so the window sizes itself to the
            // list.
            popup = PopupWindow(view, -2, -2)
            // Clearing the cache on dismiss makes the next create call inflate a new view and
            // adapter.
            popup?.setOnDismissListener {
                popup = null
            }
            popup?.isTouchable = true
            popup?.isFocusable = true
            // Setting a background together with isOutsideTouchable lets a tap outside the window
            // close it.
            popup?.setBackgroundDrawable(BitmapDrawable())
            popup?.isOutsideTouchable = true
        }
        return popup!!
    }

    /**
     * 考试记录类型筛选弹窗
     */
    fun createTestRecordPopup(context: Context, click: FilterClickListener): PopupWindow {
        onListFilterPopClick = click
        // Same caching rule as createListFilterPopup; only the item source read below differs.
        if (popup == null) {
            val view = View.inflate(context, R.layout
                    .qbank_pop_error_list_filter, null)

            val listView = view.findViewById<ListView>(R.id.lv_type)

            val adapter = QbankListFilterAdapter(context)
            val list = QbankUtils.getTestRecordFilterItems(context)
            adapter.setFilters(list)
            listView.adapter = adapter

            listView.onItemClickListener = object : AdapterView.OnItemClickListener {
                override fun onItemClick(
                    adapterView: AdapterView<*>?, view: View?, position: Int, id: Long,
                ) {
                    val item = adapter.getItem(position) as QbankListFilterVo.FilterItem
                    onListFilterPopClick.onFilterSelected(item.type)
                }
            }

            popup = PopupWindow(view, -2, -2)
            popup?.setOnDismissListener {
                popup = null
            }
            popup?.isTouchable = true
            popup?.isFocusable = true
            popup?.setBackgroundDrawable(BitmapDrawable())
            popup?.isOutsideTouchable = true
        }
        return popup!!
    }
}
