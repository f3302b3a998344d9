/*
 * Declares the form-encoded POST endpoints that KetangRetrofitProvider turns into a live AppApi,
 * and Gson parses every reply into a BaseModle wrapper around the typed payload. Methods returning
 * Observable rely on the RxJava2 call adapter that the provider installs, while the caller
 * executes or enqueues the methods returning Call. getMainPageCall and getMainPage post to the
 * same path with the same field and differ only in return type.
 */
package com.garvador.app.Tiiku.Duia.KJZ.network;

import com.garvador.app.Tiiku.Duia.KJZ.bean.AdvertisingVo;
import com.garvador.app.Tiiku.Duia.KJZ.bean.BaseModle;
import com.garvador.app.Tiiku.Duia.KJZ.bean.BigMainBean;
import com.garvador.app.Tiiku.Duia.KJZ.bean.MsgBean;
import com.garvador.app.Tiiku.Duia.KJZ.bean.ShareContentVo;
import com.garvador.app.Tiiku.Duia.KJZ.bean.VideoVo;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AppApi {

    @FormUrlEncoded
    @POST("appBanner/findBannerList")
    Observable<BaseModle<List<AdvertisingVo>>> getBannerList(@Field("appType") int appType, @Field("skuId") int skuId, @Field("position") int position);

    /**
     * The cusId argument is sent under the key shareTypeId, because the key comes from the
     * annotation and not from the parameter name.
     */
    @FormUrlEncoded
    @POST("appShare/findCommonShareList")
    Observable<BaseModle<ShareContentVo>> getShareContent(@Field("appType") int appType, @Field("shareTypeId") int cusId);

    //主页接口
    @FormUrlEncoded
    @POST("appSkuConfig/getAppMainPageForSku")
    Call<BaseModle<List<BigMainBean>>> getMainPageCall(@Field("appType") int AppType);

    //主页接口
    @FormUrlEncoded
    @POST("appSkuConfig/getAppMainPageForSku")
    Observable<BaseModle<List<BigMainBean>>> getMainPage(@Field("appType") int AppType);

    //新推送消息
    @FormUrlEncoded
    @POST("appJpushMessage/getNewPushMessage")
    Call<BaseModle<MsgBean>> getNewPushMessage(@Field("skuId") int skuId, @Field("appType") int appType);

    //获取课程列表
    @FormUrlEncoded
    @POST("appVideo/findCourseList")
    Observable<BaseModle<List<VideoVo>>> getCourseList(@Field("skuId") int skuId, @Field("appType") int appType);
}
