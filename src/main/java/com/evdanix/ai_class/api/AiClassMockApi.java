/*
 * Sends one click statistic for a class mock exam to the server and passes the outcome to optional
 * callbacks. postStatistic reads the request fields from the entity, calls the form-encoded POST
 * declared in the nested Service through ServiceGenerator, and subscribes with a BaseObserver
 * whose three hooks each forward to the matching callback.
 */
package com.evdanix.ai_class.api;

import com.evdanix.mock.entity.AIMockStatisticRequestEntity;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RestApi;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 班级模考的统计接口
 */
public class AiClassMockApi {

    /**
     * Retrofit service for the statistic endpoint; each argument is sent as the form field named
     * in its annotation.
     */
    interface Service {
        @FormUrlEncoded
        @POST(RestApi.POST_MOCK_AI_STATISTIC)
        Observable<BaseModel<Object>> postStatistic(@Field("skuCode") int skuCode, @Field("activityUid") String activityUid,
                                                    @Field("buryPosition") String buryPosition, @Field("userId") String userId);
    }

    /**
     * 记一次模考直播或回放的点击，callbacks 可为 null
     */
    public static void postStatistic(AIMockStatisticRequestEntity entity, final MVPModelCallbacks<Object> callbacks) {
        ServiceGenerator.getService(Service.class)
                .postStatistic(entity.skuCode, entity.activityUid, entity.buryPosition, entity.userId)
                .compose(RxSchedulers.<BaseModel<Object>>compose())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object o) {
                        // Each hook checks callbacks first, so passing null just fires the request
                        // and drops the result.
                        if (callbacks != null) {
                            callbacks.onSuccess(o);
                        }
                    }

                    @Override
                    protected void onException(BaseModel model) {
                        if (callbacks != null) {
                            callbacks.onException(model);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors raised in the stream go to callbacks.onError, separate from the
                        // failure model passed to onException.
                        if (callbacks != null) {
                            callbacks.onError(e);
                        }
                    }
                });
    }
}
