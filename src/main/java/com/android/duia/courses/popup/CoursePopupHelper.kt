/*
 * Opens the half-screen notice dialog at most once at a time, and only when notices are waiting.
 */
package com.android.duia.courses.popup

import androidx.fragment.app.FragmentActivity
import com.android.duia.courses.ui.HalfScreenNotifyFragment

/** 课程活动的半屏提醒：有待提醒的活动（HalfScreenNotifyFragment.storage）且还没弹出时弹出。 */
class CoursePopupHelper {
    companion object {
        private const val TAG = "CoursePopup"

        fun show(activity: FragmentActivity) {
            if (HalfScreenNotifyFragment.storage.isEmpty()) return
            val manager = activity.supportFragmentManager
            // The tag check stops a second call from stacking another dialog while one is still
            // attached.
            if (manager.findFragmentByTag(TAG) != null) return
            HalfScreenNotifyFragment().show(manager, TAG)
        }
    }
}
