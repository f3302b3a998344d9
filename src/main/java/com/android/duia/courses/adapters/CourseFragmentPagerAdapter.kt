/*
 * Serves a fixed list of tab fragments to a ViewPager. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
 * only the visible tab is resumed, and titles come from each fragment's getTitle.
 */
package com.android.duia.courses.adapters

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.android.duia.courses.BaseFragment

/** 课程页的 tab 页，标题取各页的 getTitle。 */
class CourseFragmentPagerAdapter<T : BaseFragment>(private val fragments: List<T>, manager: FragmentManager) :
    FragmentPagerAdapter(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): T = fragments[position]

    override fun getCount() = fragments.size

    override fun getPageTitle(position: Int): CharSequence = fragments[position].getTitle()
}
