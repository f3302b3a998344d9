/*
 * Performs the home screen requests through Retrofit services and RxJava. Each method runs the
 * request on the io scheduler, binds it to the fragment lifecycle so the subscription ends with
 * the fragment, and delivers results to the caller's observer on the Android main thread. Banners
 * and course lists come from the Ketang service. Answer and elite topics come from the main
 * service, which also needs the current user id. The provider and observer are supplied by
 * HomePresenter.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.home

import com.garvador.app.Tiiku.Duia.KJZ.bean.AdvertisingVo
import com.garvador.app.Tiiku.Duia.KJZ.bean.AnswerBean
import com.garvador.app.Tiiku.Duia.KJZ.bean.BaseModle
import com.garvador.app.Tiiku.Duia.KJZ.bean.EliteBean
import com.garvador.app.Tiiku.Duia.KJZ.bean.VideoVo
import com.garvador.app.Tiiku.Duia.KJZ.network.KetangRetrofitProvider
import com.garvador.app.Tiiku.Duia.KJZ.network.RetrofitProvider
import com.garvador.app.Tiiku.Duia.KJZ.util.UserHelper
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.android.FragmentEvent
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class HomeNDataSourceImpl : HomeContract2.HomeNDataSource {
    override fun findBanner(
        provider: LifecycleProvider<FragmentEvent>,
        type: Int,
        clientType: Int,
        observer: Observer<BaseModle<List<AdvertisingVo>>>
    ) {
        // The constant 17 is sent with every banner request; type and clientType come from the
        // caller.
        KetangRetrofitProvider.getKetangService().getBannerList(17,type,clientType)
            .subscribeOn(Schedulers.io())
            .compose(provider.bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    override fun findCourseList(
        provider: LifecycleProvider<FragmentEvent>,
        courseId: Int,
        observer: Observer<BaseModle<List<VideoVo>>>
    ) {
        // courseId and the constant 17 are the only request arguments.
        KetangRetrofitProvider.getKetangService().getCourseList(courseId,17)
            .subscribeOn(Schedulers.io())
            .compose(provider.bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    override fun findAnswerTopic(
        provider: LifecycleProvider<FragmentEvent>,
        page: Int,
        courseId: Int,
        observer: Observer<BaseModle<List<List<AnswerBean>>>>
    ) {
        // The user id string is parsed synchronously before subscribing, so a non-numeric or empty
        // id throws NumberFormatException here and the observer is never called. The page argument
        // is not sent.
        RetrofitProvider.getMainService().getAnswerTopics(Integer.parseInt(UserHelper.getUserIdString()),courseId)
            .subscribeOn(Schedulers.io())
            .compose(provider.bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    override fun findEliteTopic(
        provider: LifecycleProvider<FragmentEvent>,
        page: Int,
        size: Int,
        courseId: Int,
        observer: Observer<BaseModle<List<EliteBean>>>
   ) {
        // page is sent as the third argument; size is accepted but not used in the request.
        RetrofitProvider.getMainService().getEliteTopics(Integer.parseInt(UserHelper.getUserIdString()),courseId,page)
            .subscribeOn(Schedulers.io())
            .compose(provider.bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }
}
