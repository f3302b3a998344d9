/*
 * Dialog that builds one text row per goods item in the shared storage list, with the item's name
 * followed by its activity state.
 */
package com.android.duia.courses.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.android.duia.courses.R
import com.android.duia.courses.model.GoodsBean

/**
 * 半屏的活动提醒：列出 storage 里的专项课活动（由 CoursesMainFragment.collectHalfScreenNotices 排好），
 * 每条写明活动进行中还是即将开始。
 */
class HalfScreenNotifyFragment : DialogFragment() {

    companion object {
        /**
         * A process-wide list, also read by CoursePopupHelper.show. It is read only when the view
         * is built, so later changes appear only in the next dialog.
         */
        val storage: MutableList<GoodsBean> = mutableListOf()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.ssx_course_fragment_half_screen_notify, container, false)
        val list = view.findViewById<LinearLayout>(R.id.ssx_course_ll_notices)
        for (goods in storage) {
            val row = inflater.inflate(R.layout.ssx_course_item_notice, list, false) as TextView
            // Only activityStatus 1 counts as in progress. Any other value is shown as starting
            // soon.
            val state = getString(if (goods.activityStatus == 1) R.string.ssx_course_activity_on else R.string.ssx_course_activity_soon)
            row.text = "${goods.name}  $state"
            list.addView(row)
        }
        view.findViewById<View>(R.id.ssx_course_iv_close).setOnClickListener { dismiss() }
        return view
    }
}
