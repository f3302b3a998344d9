/*
 * Declares Retrofit form-encoded POST endpoints for the home and profile screens. Each one returns
 * an Observable of a BaseModel envelope. get builds the service through ServiceGenerator, and data
 * unwraps the envelope so subscribers receive only the payload or an error.
 */
package com.evdanix.ssx.app_ssx.api;

import com.android.duia.courses.model.PublicClassBean;
import com.evdanix.ssx.lib_common.ssx.bean.InvitationBean;
import com.evdanix.ssx.lib_common.ssx.bean.MaxBookCouponBean;
import com.evdanix.ssx.lib_common.ssx.bean.UserTrackVo;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.garvador.app.Tiiku.Duia.KJZ.bean.AdvertisingVo;
import com.garvador.app.Tiiku.Duia.KJZ.bean.BigMainBean;

import java.io.IOException;
import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 随身学主页、个人中心的接口。
 */
public interface SSXApi {

    /** 应用的考试类型（侧边栏） */
    @FormUrlEncoded
    @POST("appSkuConfig/getAppMainPageForSku")
    Observable<BaseModel<List<BigMainBean>>> getSkuList(@Field("appType") int appType);

    /** sku 在广告位 position 的广告 */
    @FormUrlEncoded
    @POST("appBanner/findBannerList")
    Observable<BaseModel<List<AdvertisingVo>>> getAdvertisements(@Field("appType") int appType, @Field("skuId") int skuId,
                                                                 @Field("subjectId") int subjectId, @Field("position") int position);

    /** 科目下的公开课，state 为该用户的预约状态 */
    @FormUrlEncoded
    @POST("ssxApp/getSubjectClasses")
    Observable<BaseModel<List<PublicClassBean>>> getClasses(@Field("subjectId") int subjectId, @Field("userId") int userId);

    /** 用户邀请来的人数 */
    @FormUrlEncoded
    @POST("ssxApp/getInvitation")
    Observable<BaseModel<InvitationBean>> getInvitation(@Field("userId") int userId);

    /** 用户在科目下面额最大的购书优惠券，没有时失败 */
    @FormUrlEncoded
    @POST("ssxApp/getMaxBookCoupon")
    Observable<BaseModel<MaxBookCouponBean>> getMaxBookCoupon(@Field("userId") int userId, @Field("subjectId") int subjectId,
                                                              @Field("skuId") int skuId);

    /** 用户在 sku 下的学习足迹 */
    @FormUrlEncoded
    @POST("ssxApp/getUserTracks")
    Observable<BaseModel<List<UserTrackVo>>> getUserTracks(@Field("userId") int userId, @Field("skuId") int skuId);

    static SSXApi get() {
        // Delegates to ServiceGenerator for the Retrofit implementation of this interface.
        return ServiceGenerator.getService(SSXApi.class);
    }

    /** 取出应答里的数据（state 不为 0 或没有数据时为错误），结果回到主线程 */
    static <T> Observable<T> data(Observable<BaseModel<T>> reply) {
        // A reply counts as success only when state is 0 and resInfo is present. For example,
        // state 0 with a list emits that list, while state 1, or state 0 with no resInfo, becomes
        // an IOException carrying stateInfo. This is why an empty coupon lookup arrives as an
        // error.
        return reply.map(model -> {
            if (model.getState() != 0 || model.getResInfo() == null) {
                // Throwing inside map ends the stream through onError instead of emitting a value.
                throw new IOException(model.getStateInfo());
            }
            return model.getResInfo();
        }).compose(RxSchedulers.<T>compose());
    }
}
