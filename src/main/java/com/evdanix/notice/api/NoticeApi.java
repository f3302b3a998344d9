package com.evdanix.notice.api;

import com.evdanix.tool_core.net.BaseModel;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 通知接口
 */
public interface NoticeApi {
    /**
     * 查询仍然有效的通知
     *
     * @param ids 通知 id，以逗号分隔，如 "3,7,12"
     * @return 其中仍然有效的 id
     */
    @FormUrlEncoded
    @POST("push/checkNoticeIds")
    Observable<BaseModel<Integer[]>> checkNoticeIds(@Field("ids") String ids);
}
