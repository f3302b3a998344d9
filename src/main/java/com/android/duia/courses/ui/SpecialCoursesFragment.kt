/*
 * Passes courseType 2 and the special-class banner position into GoodsFragment.
 */
package com.android.duia.courses.ui

/** 专项课 tab：专项课商品（courseType 2），带专项课广告位的轮播图。 */
class SpecialCoursesFragment : GoodsFragment(2, CoursesMainFragment.specialClassType) {

    override fun getTitle() = "专项课"
}
