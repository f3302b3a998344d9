/*
 * Hosts a tab strip and a ViewPager that together show up to four course child fragments, and
 * keeps the two in step in both directions. onViewCreated finds or creates the children, lists
 * them in a fixed order (the list index is both the tab index and the page index), then adds one
 * styled tab per child and wires both listeners. Tab selection moves the pager and restyles the
 * tab, and a page swipe selects the matching tab. The fragment also rebuilds a shared notice list
 * from the special-courses child and starts and stops CourseHelper with the fragment's lifecycle.
 */
package com.android.duia.courses.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.android.duia.courses.BaseFragment
import com.android.duia.courses.R
import com.android.duia.courses.adapters.CourseFragmentPagerAdapter
import com.android.duia.courses.model.GoodsBean
import com.android.duia.courses.net.CourseHelper
import com.google.android.material.tabs.TabLayout
import com.scwang.smartrefresh.layout.api.RefreshHeader
import duia.duiaapp.login.core.helper.LoginUserInfoHelper

class CoursesMainFragment : BaseFragment(), ViewPager.OnPageChangeListener,
    TabLayout.OnTabSelectedListener {

    /**
     * Assigned in initFragments. Each child is reused from childFragmentManager when one of the
     * same class already exists.
     */
    private lateinit var myClassFragment: SSXCourseAIClassFragment
    private lateinit var publicClassFragment: PublicClassFragment
    private lateinit var specialClassFragment: SpecialCoursesFragment
    private lateinit var systemClassFragment: SystemClassFragment

    private var myClassRefreshListener: RefreshHeader? = null
    private var publicClassRefreshListener: RefreshHeader? = null
    private var specialClassRefreshListener: RefreshHeader? = null
    private var systemClassRefreshListener: RefreshHeader? = null

    /**
     * Worked out once, when the fragment is constructed: a logged-in user starts on index 0,
     * anyone else on index 1.
     */
    private var currentTab = when (LoginUserInfoHelper.getInstance().isLogin()) {
        true -> 0
        false -> 1
    }

    private lateinit var pagerAdapter: CourseFragmentPagerAdapter<BaseFragment>

    private val fragments = ArrayList<BaseFragment>()

    companion object {
        val myClassType = 5
        val publicClassType = 4
        val specialClassType = 6

        private val showPublicClass = true
        private val showSystemClass = true
        private val showSpecialClass = true

        // Lives in the companion, so every instance and any caller can read it, but only
        // setSharedCourseIds can write it.
        var sharedCourseIds: List<Int>? = null
            private set
    }

    /**
     * Needs the view to exist. An index with no tab leaves currentTab changed but selects nothing;
     * a valid one fires onTabSelected, which moves the pager.
     */
    fun selectTab(index: Int) {
        currentTab = index
        requireView().findViewById<TabLayout>(R.id.ssx_course_tl_tab_host).getTabAt(currentTab)
            ?.select()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.ssx_course_fragment_tab_host, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume; onDestroy calls CourseHelper.destroy as its counterpart.
        CourseHelper.manualInitial()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run first, because the list below reads the lateinit children it assigns.
        initFragments()

        // Clearing stops a recreated view from appending the children a second time. The add order
        // fixes the indices: 0 my class, 1 public, 2 special, 3 system.
        fragments.clear()
        fragments.add(myClassFragment)
        if (showPublicClass) fragments.add(publicClassFragment)
        if (showSpecialClass) fragments.add(specialClassFragment)
        if (showSystemClass) fragments.add(systemClassFragment)

        pagerAdapter = CourseFragmentPagerAdapter(fragments, childFragmentManager)

        // Only the tab whose index equals currentTab is added as selected and given the selected
        // styling.
        for (i in fragments.indices) {
            requireView().findViewById<TabLayout>(R.id.ssx_course_tl_tab_host).addTab(
                createTabView(
                    fragments[i].getTitle(),
                    currentTab == i
                ),
                currentTab == i
            )
        }

        requireView().findViewById<ViewPager>(R.id.ssx_course_vp_tab_host).adapter = pagerAdapter
        // Setting the limit to the page count keeps every child's view alive, so refreshData can
        // reach all of them.
        requireView().findViewById<ViewPager>(R.id.ssx_course_vp_tab_host).offscreenPageLimit =
            fragments.size
        requireView().findViewById<ViewPager>(R.id.ssx_course_vp_tab_host)
            .setCurrentItem(currentTab)

        // The listeners are registered only after the initial tab and page are set, so that setup
        // fires neither onTabSelected nor onPageSelected.
        requireView().findViewById<TabLayout>(R.id.ssx_course_tl_tab_host)
            .addOnTabSelectedListener(this)
        requireView().findViewById<ViewPager>(R.id.ssx_course_vp_tab_host)
            .addOnPageChangeListener(this)
    }

    /**
     * Call this only after onViewCreated; before then myClassFragment is uninitialized and the
     * call throws.
     */
    fun setSharedCourseIds(courseIds: List<Int>?) {
        myClassFragment.setChildCourseIds(courseIds)
        sharedCourseIds = courseIds
    }

    /**
     * Refills HalfScreenNotifyFragment.storage from the unpurchased special courses, group by
     * group. The groups are: type 0 or type 7 with status 2 (by start date), type 4 with status 2,
     * type 8 with status 2, type 7 with status 1 (by end date), type 4 with status 1, then type 8
     * with status 1. Courses that match no group are dropped.
     */
    fun collectHalfScreenNotices() {
        HalfScreenNotifyFragment.storage.clear()
        // the special courses tab is expected at index 2
        val pupsFromSpecialCourse = (fragments[2] as SpecialCoursesFragment).coursesList.filter {
            !it.purchased
        }
        val isFirstGroup: (GoodsBean) -> Boolean = {
            it.activityType == 0 || (it.activityType == 7 && it.activityStatus == 2)
        }
        // Status is compared first. In the first group, a type 0 course with status 1 and start 5
        // comes before a type 7 course with status 2 and start 3. In the single-status groups the
        // status key is equal, so only the date decides the order.
        val byStartTime: Comparator<GoodsBean> = compareBy({ it.activityStatus }, { it.startDate })
        val byEndTime: Comparator<GoodsBean> = compareBy({ it.activityStatus }, { it.endDate })
        val firstGroup = pupsFromSpecialCourse.filter(isFirstGroup).sortedWith(byStartTime)
        val type7Status1 = pupsFromSpecialCourse.filter { it.activityType == 7 && it.activityStatus == 1 }
            .sortedWith(byEndTime)

        val type4Status2 = pupsFromSpecialCourse.filter { it.activityType == 4 && it.activityStatus == 2 }
            .sortedWith(compareBy({ it.activityStatus }, { it.startDate }))
        val type4Status1 = pupsFromSpecialCourse.filter { it.activityType == 4 && it.activityStatus == 1 }
            .sortedWith(compareBy({ it.activityStatus }, { it.endDate }))

        val type8Status2 = pupsFromSpecialCourse.filter { it.activityType == 8 && it.activityStatus == 2 }
            .sortedWith(compareBy({ it.activityStatus }, { it.startDate }))
        val type8Status1 = pupsFromSpecialCourse.filter { it.activityType == 8 && it.activityStatus == 1 }
            .sortedWith(compareBy({ it.activityStatus }, { it.endDate }))

        HalfScreenNotifyFragment.storage.addAll(firstGroup)
        HalfScreenNotifyFragment.storage.addAll(type4Status2)
        HalfScreenNotifyFragment.storage.addAll(type8Status2)
        HalfScreenNotifyFragment.storage.addAll(type7Status1)
        HalfScreenNotifyFragment.storage.addAll(type4Status1)
        HalfScreenNotifyFragment.storage.addAll(type8Status1)
    }

    override fun getTitle() = ""
    /**
     * Skips children that are detached or have no fragment manager, so only attached pages are
     * asked to reload.
     */
    override fun refreshData() {
        for (i in fragments) {
            if (!(i.isDetached) && i.fragmentManager != null) i.refreshData()
        }
    }

    /**
     * Uses the pager's current item as an index into fragments, which is valid because of the
     * shared tab and page order.
     */
    fun refreshCurrentFragment() {
        if (!(fragments[requireView().findViewById<ViewPager>(R.id.ssx_course_vp_tab_host).currentItem].isDetached) && fragments[requireView().findViewById<ViewPager>(
                R.id.ssx_course_vp_tab_host
            ).currentItem].fragmentManager != null
        ) {
            fragments[requireView().findViewById<ViewPager>(R.id.ssx_course_vp_tab_host).currentItem].refreshData()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun initFragments() {
        // The cast needs the match found by findFragmentByTag to really be this class, which holds
        // because the lookup compares class names.
        myClassFragment =
            (findFragmentByTag(SSXCourseAIClassFragment::class.java.simpleName)
                ?: SSXCourseAIClassFragment()) as SSXCourseAIClassFragment
        myClassFragment.setRefreshListener(myClassRefreshListener)

        if (showPublicClass) {
            publicClassFragment =
                (findFragmentByTag(PublicClassFragment::class.java.simpleName)
                    ?: PublicClassFragment()) as PublicClassFragment
            publicClassFragment.setRefreshListener(publicClassRefreshListener)
        }
        if (showSpecialClass) {
            specialClassFragment =
                (findFragmentByTag(SpecialCoursesFragment::class.java.simpleName)
                    ?: SpecialCoursesFragment()) as SpecialCoursesFragment
            specialClassFragment.setRefreshListener(specialClassRefreshListener)
        }
        if (showSystemClass) {
            systemClassFragment =
                (findFragmentByTag(SystemClassFragment::class.java.simpleName)
                    ?: SystemClassFragment()) as SystemClassFragment
            systemClassFragment.setRefreshListener(systemClassRefreshListener)
        }
    }

    /**
     * Compares each child's class simple name, not its fragment tag, and returns the first child
     * that matches.
     */
    private fun findFragmentByTag(tag: String): BaseFragment? {
        return childFragmentManager.fragments.firstOrNull { it.javaClass.simpleName == tag } as BaseFragment?
    }

    /**
     * Inflated without a parent, so the root layout params are not applied. The tab is built from
     * the fragment's TabLayout but not added to it; the caller does that.
     */
    private fun createTabView(tabText: String, selected: Boolean): TabLayout.Tab {
        val container = LayoutInflater.from(context)
            .inflate(R.layout.ssx_course_layout_tab_custom, null)
        val tabTextTv = container.findViewById<TextView>(R.id.ssx_course_item_main_tab_text)
        val tabIndicator = container.findViewById<ImageView>(R.id.ssx_course_item_main_tab_indicator)
        // Selected: 19sp, bold, the selected colour and a visible indicator. Unselected: 16sp,
        // normal weight, the unselected colour and the indicator gone. ResetTabRunnable and
        // onTabSelected repeat these values and must stay in step with them.
        if (selected) {
            tabTextTv.textSize = 19f
            tabTextTv.setTextColor(container.context.resources.getColor(R.color.ssx_course_tab_selected))
            tabTextTv.paint.isFakeBoldText = true
            tabIndicator.visibility = View.VISIBLE
        } else {
            tabTextTv.textSize = 16f
            tabTextTv.paint.isFakeBoldText = false
            tabTextTv.setTextColor(container.context.resources.getColor(R.color.ssx_course_tab_un_select))
            tabIndicator.visibility = View.GONE
        }
        tabTextTv.text = tabText
        return requireView().findViewById<TabLayout>(R.id.ssx_course_tl_tab_host).newTab()
            .also { it.customView = container }
    }

    /**
     * Applies the unselected style from createTabView to an existing tab's custom view.
     */
    private class ResetTabRunnable(private val tab: TabLayout.Tab) : Runnable {
        override fun run() {
            val tabTextTv = tab.customView?.findViewById<TextView>(R.id.ssx_course_item_main_tab_text)
            val tabIndicator = tab.customView?.findViewById<ImageView>(R.id.ssx_course_item_main_tab_indicator)
            tabTextTv?.textSize = 16f
            tabTextTv?.setTextColor(tabTextTv.context.resources.getColor(R.color.ssx_course_tab_un_select))
            tabTextTv?.paint!!.isFakeBoldText = false
            tabIndicator?.visibility = View.GONE
        }
    }

    override fun onTabReselected(p0: TabLayout.Tab?) {
    }

    override fun onTabUnselected(p0: TabLayout.Tab?) {
        // The restyle is posted to the tab's view, so it runs on a later pass of the UI thread
        // rather than inside the selection callback.
        if (p0 == null) return
        p0.customView?.post(ResetTabRunnable(p0))
    }

    override fun onTabSelected(b: TabLayout.Tab?) {
        if (b == null) return
        // Moves the pager first. By the time the posted block runs, currentItem already equals
        // this position, so refreshCurrentFragment reloads the chosen page.
        requireView().findViewById<ViewPager>(R.id.ssx_course_vp_tab_host)
            .setCurrentItem(b.position)
        b.customView?.post {
            val tabTextTv = b.customView?.findViewById<TextView>(R.id.ssx_course_item_main_tab_text)
            val tabIndicator = b.customView?.findViewById<ImageView>(R.id.ssx_course_item_main_tab_indicator)
            tabTextTv?.textSize = 19f
            tabTextTv?.setTextColor(tabTextTv.context.resources.getColor(R.color.ssx_course_tab_selected))
            tabTextTv?.paint!!.isFakeBoldText = true
            tabIndicator?.visibility = View.VISIBLE
            // Only the first tab reloads each time it is chosen.
            if (b.position == 0) refreshCurrentFragment()
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    /**
     * Selecting the tab calls onTabSelected, whose setCurrentItem targets the page already shown,
     * so no further page event loops back. Reselecting the current tab reaches only the empty
     * onTabReselected.
     */
    override fun onPageSelected(position: Int) {
        requireView().findViewById<TabLayout>(R.id.ssx_course_tl_tab_host).getTabAt(position)
            ?.select()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the CourseHelper setup done on each resume.
        CourseHelper.destroy()
    }
}
