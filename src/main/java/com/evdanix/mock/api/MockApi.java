package com.evdanix.mock.api;

import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.RestApi;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 模考接口
 */
public interface MockApi {
    /**
     * 记录一次模考分享
     */
    @FormUrlEncoded
    @POST(RestApi.SAVE_SHARE_RECORD)
    Observable<BaseModel<Object>> saveShareRecord(@Field("openMockExamId") int openMockExamId);
}
