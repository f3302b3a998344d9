/*
 * Applies a test-record filter choice: sets the activity's type label for six known codes, stores
 * the code as choiceType, reloads the list for it and closes the popup.
 */
package com.evdanix.qbankbase.ui.qbanklist

import android.widget.TextView
import com.evdanix.qbankbase.R
import com.evdanix.qbankbase.data.FilterClickListener
import com.evdanix.qbankbase.data.FilterPopup

class TestRecordFilterListener(
    private val activity: QbankTestRecordActivity,
) : FilterClickListener {

    override fun onFilterSelected(type: Int) {
        // A code outside these branches leaves the label as it was, but it is still stored and
        // reloaded below.
        if (type == FilterPopup.historicalExamType) {
            activity.findViewById<TextView>(R.id.qbank_tv_type).text = "章节测试"
        } else if (type == FilterPopup.brushQuestionType) {
            activity.findViewById<TextView>(R.id.qbank_tv_type).text = "考点练习"
        } else if (type == FilterPopup.mockExamType) {
            activity.findViewById<TextView>(R.id.qbank_tv_type).text = "专项练习"
        } else if (type == FilterPopup.typeTwelve) {
            activity.findViewById<TextView>(R.id.qbank_tv_type).text = "刷刷题"
        } else if (type == FilterPopup.specialPracticeType) {
            activity.findViewById<TextView>(R.id.qbank_tv_type).text = "内部押题卷"
        } else if (type == FilterPopup.innerPaperType) {
            activity.findViewById<TextView>(R.id.qbank_tv_type).text = "历年真题卷"
        }

        // Kept as the raw Int, whereas the collection and error listeners store a string.
        activity.choiceType = type
        activity.getList(type)
        activity.filterPop.dismiss()
    }
}
