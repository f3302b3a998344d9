/*
 * Retrofit declarations for two form-encoded POST endpoints: fetching the interview-video list for
 * a sku and user, and sending a like for a video by a user. Both return plain Call objects that
 * callers must execute or enqueue; ApiClient supplies the base URL.
 */
package com.evdanix.teacher.b;

import com.evdanix.teacher.bean.BaseModle;
import com.evdanix.teacher.bean.InterviewVideo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface InterviewService {
    /***
     * 获取面试经验列表
     */
    @POST("duiaApp/getInterviewVideoList")
    @FormUrlEncoded
    Call<BaseModle<List<InterviewVideo>>> getInterviewVideoList(@Field("skuId") int skuId,
                                                                @Field("userId") int userId);
    /**
     * 点赞
     */
    @POST("duiaApp/pointPraise")
    @FormUrlEncoded
    Call<BaseModle> pointPraise(@Field("userId") int userId,
                                @Field("vid") int vid);
}
