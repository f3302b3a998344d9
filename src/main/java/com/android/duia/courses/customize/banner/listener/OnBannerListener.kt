/*
 * Callback that receives the clicks forwarded by Banner.notifyBannerClick.
 */
package com.android.duia.courses.customize.banner.listener

/** 点了轮播图的一页：data 为该页的数据，position 为页码。 */
interface OnBannerListener {
    fun OnBannerClick(data: Any?, position: Int)
}
