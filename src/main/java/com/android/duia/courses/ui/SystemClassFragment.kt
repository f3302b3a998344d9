/*
 * Passes courseType 1 and banner position 0, so GoodsFragment creates no carousel.
 */
package com.android.duia.courses.ui

/** 系统班 tab：系统班商品（courseType 1），没有轮播图。 */
class SystemClassFragment : GoodsFragment(1, 0) {

    override fun getTitle() = "系统班"
}
