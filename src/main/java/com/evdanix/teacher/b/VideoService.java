/*
 * Retrofit declaration of one form-encoded POST that fetches the course list for a sku and app
 * type, returned as an RxJava2 Observable and served through KetangClient.
 */
package com.evdanix.teacher.b;

import com.evdanix.teacher.bean.BaseModle;
import com.evdanix.teacher.bean.VideoVo;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface VideoService {
    /***
     * 获取课程列表
     */
    @POST("appVideo/findCourseList")
    @FormUrlEncoded
    Observable<BaseModle<List<VideoVo>>> getCourseList(@Field("skuId") int skuId, @Field("appType") int appType);

}
