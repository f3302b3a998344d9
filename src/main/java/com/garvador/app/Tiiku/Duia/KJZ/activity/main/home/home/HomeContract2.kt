/*
 * Defines how the home screen's view and its data source meet. Each data-source method takes a
 * fragment lifecycle provider and pushes a BaseModle-wrapped result into the given Observer. The
 * presenter turns those results into the paired Success and Fail callbacks declared on HomeView.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.home

import com.garvador.app.Tiiku.Duia.KJZ.bean.AdvertisingVo
import com.garvador.app.Tiiku.Duia.KJZ.bean.AnswerBean
import com.garvador.app.Tiiku.Duia.KJZ.bean.BaseModle
import com.garvador.app.Tiiku.Duia.KJZ.bean.EliteBean
import com.garvador.app.Tiiku.Duia.KJZ.bean.VideoVo
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.android.FragmentEvent
import io.reactivex.Observer

interface HomeContract2 {

    interface HomeView {

        fun findCourseListSuccess(t: List<VideoVo>)

        fun findCourseListFail(message: String)

        fun getAnswerTipicSuccess(t: List<List<AnswerBean>>)

        fun getAnswerTipicFail(message: String)

        /**
         * pageAdd receives the presenter's isRefresh argument unchanged.
         */
        fun getEliteToicSuccess(t: List<EliteBean>, pageAdd: Boolean)

        fun getEliteToicFail(message: String)

        fun findBannerSuccess(advertisingVo: AdvertisingVo)

        /**
         * Takes no message; the presenter also calls it when the banner list comes back empty.
         */
        fun findBannerFail()
        /**
         * These two bracket the elite-topic load: start before the request, stop after either
         * outcome.
         */
        fun startLunTanAnimation()
        fun stopLunTanAnimation()
    }

    interface HomeNDataSource {

        fun findCourseList(provider: LifecycleProvider<FragmentEvent>, courseId:Int, observer: Observer<BaseModle<List<VideoVo>>>)

        fun findAnswerTopic(provider: LifecycleProvider<FragmentEvent>, page:Int, courseId:Int, observer: Observer<BaseModle<List<List<AnswerBean>>>>)

        fun findEliteTopic(provider: LifecycleProvider<FragmentEvent>, page:Int,size:Int, courseId:Int, observer: Observer<BaseModle<List<EliteBean>>>)

        fun findBanner(provider: LifecycleProvider<FragmentEvent>, type: Int, clientType: Int, observer: Observer<BaseModle<List<AdvertisingVo>>>)

    }
}
