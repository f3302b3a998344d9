/*
 * Loads the banners for one fixed position and a changeable sku through CourseHelper, and posts
 * them to bannerList. GoodsFragment calls setSkuId before every refresh. Subscriptions are
 * collected and dropped in onCleared. A missing resInfo or any error posts an empty list, which
 * GoodsFragment treats as no carousel.
 */
package com.android.duia.courses.viewmodel

import android.content.pm.PackageManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.android.duia.courses.model.BannerBean
import com.android.duia.courses.net.CourseHelper
import com.evdanix.tool_core.helper.AppContext
import com.evdanix.tool_core.net.RxSchedulers
import io.reactivex.disposables.CompositeDisposable

/** 课程页某个广告位（classType）在当前 sku 下的广告图；请求失败时为空表。 */
class BannerViewModel(private var skuId: Int, private val classType: Int) : ViewModel() {
    private val disposables = CompositeDisposable()
    /**
     * The mutable list is private and exposed read-only as bannerList, so only refresh can post to
     * it.
     */
    private val banners = MutableLiveData<List<BannerBean>>()
    val bannerList: LiveData<List<BannerBean>> = banners

    fun setSkuId(skuId: Int) {
        this.skuId = skuId
    }

    fun refresh() {
        disposables.add(CourseHelper.makeRequest().getBanners(appType(), skuId, classType)
            .compose(RxSchedulers.compose())
            .subscribe({ banners.value = it.resInfo ?: emptyList() }, { banners.value = emptyList() }))
    }

    override fun onCleared() {
        disposables.clear()
    }

    /** 宿主的应用类型：清单里 application 的 meta-data "appType" */
    private fun appType(): Int {
        val context = AppContext.getContext()
        // A missing meta-data bundle or a missing appType key gives 0.
        return context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.getInt("appType") ?: 0
    }
}

class BannerViewModelFactory(private val skuId: Int, private val classType: Int) : ViewModelProvider.Factory {
    /**
     * Ignores modelClass and always builds a BannerViewModel, so it fits only
     * get(BannerViewModel::class.java).
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = BannerViewModel(skuId, classType) as T
}
