/*
 * Declares the course module's Retrofit endpoints. Each one is a form-encoded POST, and each
 * answer arrives wrapped in BaseModel inside an RxJava Observable. A request is sent only when the
 * Observable is subscribed. The view models reach these endpoints through
 * CourseHelper.makeRequest() and then read state, stateInfo and resInfo from the wrapper.
 */
package com.android.duia.courses.net

import com.android.duia.courses.model.BannerBean
import com.android.duia.courses.model.GoodsBean
import com.android.duia.courses.model.PublicClassBean
import com.evdanix.tool_core.net.BaseModel
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * ServiceGenerator.getOldService in CourseHelper implements this at run time, and the relative
 * paths resolve against that service's base URL.
 */
interface CourseApi {

    /** 当前 sku 的公开课，state 为该用户的预约状态 */
    @FormUrlEncoded
    @POST("live/findToday")
    fun getPublicClasses(@Field("skuId") skuId: Int, @Field("userId") userId: Int): Observable<BaseModel<List<PublicClassBean>>>

    /** 预约（type 0）或取消预约（type 1）公开课，返回预约人数 */
    @FormUrlEncoded
    @POST("live/getSubscribeNum")
    fun getSubscribeNum(@Field("id") id: Int, @Field("type") type: Int, @Field("userId") userId: Int): Observable<BaseModel<Int>>

    /** 广告位 position 的广告图 */
    @FormUrlEncoded
    @POST("appBanner/findBannerList")
    fun getBanners(@Field("appType") appType: Int, @Field("skuId") skuId: Int, @Field("position") position: Int): Observable<BaseModel<List<BannerBean>>>

    /** 商品列表：courseType 1 系统班，2 专项课；purchased 为该用户是否已购买 */
    @FormUrlEncoded
    @POST("commodity/commodityList")
    fun getGoodsList(@Field("skuId") skuId: Int, @Field("courseType") courseType: Int, @Field("userId") userId: Int): Observable<BaseModel<List<GoodsBean>>>
}
