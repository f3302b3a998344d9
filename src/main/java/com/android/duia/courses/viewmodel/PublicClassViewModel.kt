/*
 * Fetches the current sku's public classes and posts them to publicClasses. networkState moves
 * from RUNNING to SUCCESS, or to FAILED carrying stateInfo or the exception message. The logged-in
 * user id goes with the request so each entry's state reflects that user's booking. Disposables
 * are cleared in onCleared, so a result arriving after the owner is gone is dropped.
 */
package com.android.duia.courses.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.android.duia.courses.model.PublicClassBean
import com.android.duia.courses.net.CourseHelper
import com.android.duia.courses.net.NetworkState
import com.android.duia.courses.net.Status
import com.evdanix.tool_core.net.RxSchedulers
import duia.duiaapp.login.core.helper.LoginUserInfoHelper
import io.reactivex.disposables.CompositeDisposable

/** 当前 sku 的公开课，带上登录用户的预约状态。 */
class PublicClassViewModel : ViewModel() {
    private val disposables = CompositeDisposable()
    val publicClasses = MutableLiveData<List<PublicClassBean>>()
    val networkState = MutableLiveData<NetworkState>()

    fun fetchPublicClasses(skuId: Int) {
        networkState.value = NetworkState(Status.RUNNING)
        disposables.add(CourseHelper.makeRequest().getPublicClasses(skuId, LoginUserInfoHelper.getInstance().userId)
            .compose(RxSchedulers.compose())
            .subscribe({
                // Any state other than 0 leaves publicClasses unchanged and reports FAILED.
                if (it.state == 0) {
                    publicClasses.value = it.resInfo ?: emptyList()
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
