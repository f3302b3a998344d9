package com.evdanix.zhibo.api;

import com.evdanix.zhibo.bean.BaseModle;
import com.evdanix.zhibo.bean.JinToday;
import com.evdanix.zhibo.bean.Msgdesc;
import com.evdanix.zhibo.bean.YuYue;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 直播列表、预约和直播页广告的接口。
 */
public interface ZhiboService {

    /** 今日直播，resInfo 的第一项为今天 */
    @POST("duiaApp/getTodayLiveList")
    @FormUrlEncoded
    Call<BaseModle<List<JinToday>>> getTodayVideos(@Field("skuId") int skuId, @Field("zhiboType") int zhiboType,
                                                   @Field("appType") int appType, @Field("liveType") int liveType);

    /** 近期直播：今天起 days 天，每天一项 */
    @POST("duiaApp/getRecentLiveList")
    @FormUrlEncoded
    Call<BaseModle<List<JinToday>>> getWeekVideos(@Field("skuId") int skuId, @Field("zhiboType") int zhiboType,
                                                  @Field("appType") int appType, @Field("days") int days,
                                                  @Field("liveType") int liveType);

    /** 预约或取消预约一场直播 */
    @POST("duiaApp/addLiveYuyue")
    @FormUrlEncoded
    Call<YuYue> addYuyue(@Field("id") int id, @Field("userId") int userId, @Field("liveType") int liveType);

    /** 直播页广告图 */
    @POST("duiaApp/getLiveAdvertising")
    @FormUrlEncoded
    Call<BaseModle<List<Msgdesc>>> fetchNewsImg(@Field("skuId") int skuId, @Field("appType") int appType,
                                                @Field("position") int position);
}
