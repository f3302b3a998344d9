/*
 * Declares the Retrofit service for the core backend: each method maps to one POST endpoint and
 * returns an RxJava Observable whose item is the reply wrapped in BaseModel. Methods marked
 * FormUrlEncoded send their arguments as form fields under the names given in @Field, while the
 * others send no form body at all. ReuseCoreApi builds instances of it through different
 * ServiceGenerator getters (getService, getOldService, getIntegralService), so which host a call
 * reaches is decided there, not here.
 */
package com.evdanix.tool_core.api;

import com.evdanix.tool_core.entity.AddressMarkEntity;
import com.evdanix.tool_core.entity.BannerEntity;
import com.evdanix.tool_core.entity.ClassAction;
import com.evdanix.tool_core.entity.DakaInfoEntity;
import com.evdanix.tool_core.entity.DakaShareMsgEntity;
import com.evdanix.tool_core.entity.PunchCardCalendar;
import com.evdanix.tool_core.entity.ServiceDetailEntity;
import com.evdanix.tool_core.entity.TimestampEntity;
import com.evdanix.tool_core.net.BaseModel;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Two paths, "/activity/signInCalendar" and "/activity/signIn", start with a slash, and Retrofit
 * resolves such a path against the host root rather than under the base URL's path; the rest are
 * relative. The two completeTasks overloads hit the same endpoint and differ only in whether a
 * changeId field is sent.
 */
public interface RestCoreApi {
    /**
     * 获取服务器时间戳
     * @return
     */
    @POST("duiaApp/getTimestamp")
    Observable<BaseModel<TimestampEntity>> getSystemTime();

    /**
     * banner图
     * @param appName
     * @param skuId
     * @param bannerAdType
     * @param cityCode
     * @return
     */
    @FormUrlEncoded
    @POST("appBanner/findBannerList")
    Observable<BaseModel<List<BannerEntity>>> getBanners(@Field("appType") int appName,@Field("skuId") int skuId,@Field("position") int bannerAdType,@Field("cityCode") String cityCode, @Field("vip") int vip);
    /**
     * Same endpoint as the overload above but the form carries no cityCode field at all, rather
     * than an empty one; ReuseCoreApi has a matching getBanner for each overload.
     */
    @FormUrlEncoded
    @POST("appBanner/findBannerList")
    Observable<BaseModel<List<BannerEntity>>> getBanners(@Field("appType") int appName,@Field("skuId") int skuId,@Field("position") int bannerAdType, @Field("vip") int vip);

    /**
     * 获取打卡信息
     * @param userId
     * @return
     */
    @FormUrlEncoded
    @POST("activity/getSignInState")
    Observable<BaseModel<DakaInfoEntity>> getDakaInfo(@Field("userId") int userId);

    /**
     * 获取打卡自定义分享信息
     * @return
     */
    @POST("activity/getShareTitle")
    Observable<BaseModel<DakaShareMsgEntity>> getDakaShareMsg();

    /**
     * 获取服务详情
     * @param skuId
     * @return
     */
    @FormUrlEncoded
    @POST("common/getServiceDetail")
    Observable<BaseModel<ServiceDetailEntity>> getServiceDetail(@Field("skuId") long skuId);

    /**
     * 获取打卡日历数据
     * @param userId
     * @return
     */
    @FormUrlEncoded
    @POST("/activity/signInCalendar")
    Observable<BaseModel<PunchCardCalendar.ResInfoBean>> getSignInCalendar(@Field("userId") long userId,@Field("startDate")long startDate,@Field("endDate") long endDate);

    /**
     * 获取地址mark
     * @param userId
     * @param activtyId
     * @return
     */
    @FormUrlEncoded
    @POST("activity/getAddressMark")
    Observable<BaseModel<AddressMarkEntity>> getAddressMark(@Field("userId") int userId,@Field("activityId") int activtyId);

    /**
     * 签到接口
     * @param userId
     * @return
     */
    @FormUrlEncoded
    @POST("/activity/signIn")
    Observable<BaseModel<String>> signIn(@Field("userId") long userId);

    /**
     * 参加打卡活动
     * @param activtyId
     * @return
     */
    @FormUrlEncoded
    @POST("activity/partakeActivity")
    Observable<BaseModel<String>> partakeActivity(@Field("activityId") int activtyId);

    /**
     * 获取打卡列表
     * @return
     */
    @POST("activity/getActivityList")
    Observable<BaseModel<List<ClassAction>>> getActivityList();

    /**
     * 获取保险全文
     * @param templateId
     * @return
     */
    @FormUrlEncoded
    @POST("classes/templateContent")
    Observable<BaseModel<String>> templateContent(@Field("templateId") String templateId);

    /***
     * 完成任务
     * @param uid
     * @param taskId
     */
    @FormUrlEncoded
    @POST("integral/completeTasks")
    Observable<BaseModel<Object>> completeTasks(@Field("uid") long uid, @Field("taskId") int taskId);
    /***
     * 完成任务
     * @param uid
     * @param taskId
     * @param changeId
     */
    @FormUrlEncoded
    @POST("integral/completeTasks")
    Observable<BaseModel<Object>> completeTasks(@Field("uid") long uid, @Field("taskId") int taskId, @Field("changeId") int changeId);

}
