/*
 * Fetches one goods category for a sku. networkState moves from RUNNING to SUCCESS, or to FAILED
 * carrying the server's stateInfo or the exception message. The logged-in user id is sent along so
 * each goods item can carry its purchase flag. Subscriptions are cleared in onCleared.
 */
package com.android.duia.courses.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.android.duia.courses.model.GoodsBean
import com.android.duia.courses.net.CourseHelper
import com.android.duia.courses.net.NetworkState
import com.android.duia.courses.net.Status
import com.evdanix.tool_core.net.RxSchedulers
import duia.duiaapp.login.core.helper.LoginUserInfoHelper
import io.reactivex.disposables.CompositeDisposable

/** 当前 sku 的一类商品（系统班或专项课），带上登录用户是否已购买。 */
class GoodsViewModel : ViewModel() {
    private val disposables = CompositeDisposable()
    val goods = MutableLiveData<List<GoodsBean>>()
    val networkState = MutableLiveData<NetworkState>()

    fun fetchGoods(skuId: Int, courseType: Int) {
        networkState.value = NetworkState(Status.RUNNING)
        disposables.add(CourseHelper.makeRequest().getGoodsList(skuId, courseType, LoginUserInfoHelper.getInstance().userId)
            .compose(RxSchedulers.compose())
            .subscribe({
                // Only state 0 counts as success. Any other state keeps the previous goods and
                // reports FAILED.
                if (it.state == 0) {
                    // goods is posted before SUCCESS, so the list is filled before the content
                    // view is shown.
                    goods.value = it.resInfo ?: emptyList()
                    networkState.value = NetworkState(Status.SUCCESS)
                } else {
                    networkState.value = NetworkState(Status.FAILED, it.stateInfo)
                }
            }, { networkState.value = NetworkState(Status.FAILED, it.message) }))
    }

    override fun onCleared() {
        disposables.clear()
    }
}
