/*
 * Connects HomeView to a HomeNDataSourceImpl that it creates itself. Each load method issues one
 * request and adapts BaseObserver2's onSuccess and onFailure into the view's paired callbacks. The
 * lifecycle provider passed in ties each request to the fragment, so responses that arrive after
 * it ends are dropped. Only the elite-topic load also drives the view's loading animation.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.home

import com.garvador.app.Tiiku.Duia.KJZ.bean.AdvertisingVo
import com.garvador.app.Tiiku.Duia.KJZ.bean.AnswerBean
import com.garvador.app.Tiiku.Duia.KJZ.bean.EliteBean
import com.garvador.app.Tiiku.Duia.KJZ.bean.VideoVo
import com.garvador.app.Tiiku.Duia.KJZ.network.BaseObserver2
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.android.FragmentEvent

class HomePresenter(homeNView: HomeContract2.HomeView) {
    val view = homeNView
    /**
     * Fixed implementation; the presenter offers no way to swap the data source.
     */
    private val dataSource: HomeContract2.HomeNDataSource = HomeNDataSourceImpl()

    fun loadCourseList(provider: LifecycleProvider<FragmentEvent>,courseId: Int){
        dataSource.findCourseList(provider,courseId,object :BaseObserver2<List<VideoVo>>(){
            override fun onSuccess(t: List<VideoVo>) {
                view.findCourseListSuccess(t)
            }

            override fun onFailure(code: Int, message: String) {
                view.findCourseListFail(message)
            }
        })
    }

    /**
     * page is forwarded, but the data source does not include it in the request.
     */
    fun loadAnswerTopic(provider: LifecycleProvider<FragmentEvent>, page: Int,courseId:Int){
        dataSource.findAnswerTopic(provider,page,courseId,object :BaseObserver2<List<List<AnswerBean>>>(){
            override fun onSuccess(t: List<List<AnswerBean>>) {
                view.getAnswerTipicSuccess(t)
            }

            override fun onFailure(code: Int, message: String) {
                view.getAnswerTipicFail(message)
            }
        })
    }

    /**
     * isRefresh defaults to true and is passed through as pageAdd; for example, loadEliteTopic(p,
     * 2, 10, id, false) passes false to getEliteToicSuccess.
     */
    fun loadEliteTopic(provider: LifecycleProvider<FragmentEvent>, page: Int,size:Int ,courseId: Int,isRefresh:Boolean = true){
        // Started before the request; both callbacks stop it after updating the view.
        view.startLunTanAnimation()
        dataSource.findEliteTopic(provider,page,size,courseId,object :BaseObserver2<List<EliteBean>>(){
            override fun onSuccess(t: List<EliteBean>) {
                view.getEliteToicSuccess(t,isRefresh)
                view.stopLunTanAnimation()
            }

            override fun onFailure(code: Int, message: String) {
                view.getEliteToicFail(message)
                view.stopLunTanAnimation()
            }
        })
    }

    fun loadBanner(provider: LifecycleProvider<FragmentEvent>, type: Int, clientType: Int){
        dataSource.findBanner(provider,type,clientType,object :BaseObserver2<List<AdvertisingVo>>(){
            override fun onSuccess(t: List<AdvertisingVo>) {
                // Only the first advertisement is passed on; an empty list is reported as no
                // banner.
                if (t.isEmpty()) {
                    view.findBannerFail()
                } else {
                    view.findBannerSuccess(t.get(0))
                }
            }

            // The error code and message are dropped, so to the view a failure and an empty list
            // look the same.
            override fun onFailure(code: Int, message: String) {
                view.findBannerFail()
            }
        })
    }
}
