/*
 * Builds the factory that ViewModelProvider needs in order to create a BannerViewModel with
 * constructor arguments.
 */
package com.android.duia.courses.utils

import com.android.duia.courses.viewmodel.BannerViewModelFactory

object InjectorUtils {

    /** sku 下广告位 classType 的广告图 */
    @JvmStatic
    fun provideBannerViewModelFactory(skuId: Int, classType: Int) = BannerViewModelFactory(skuId, classType)
}
