/*
 * Builds one shared Retrofit client for the forum endpoints and wraps calls so callers get only
 * the business payload. getService creates the service on first use, with signing and logging
 * interceptors. Callers build a Call from it and pass it to load, which enqueues the call and
 * gives the ResultListener the payload, or null on any failure.
 */
package com.evdanix.duiba.kjb_lib.api;

import android.app.Activity;
import android.content.Context;

import com.evdanix.duiba.everyday_exercise.network.ApiClient;
import com.evdanix.duiba.kjb_lib.entity.CategoryAppType;
import com.evdanix.duiba.kjb_lib.entity.KjbResult;
import com.evdanix.duiba.kjb_lib.entity.Topic;
import com.evdanix.signature.RequestInspector;
import com.evdanix.signature.RequestLogInspector;

import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 论坛接口（与每日一练同一服务器）
 */
public class KjbApi {

    /**
     * Created once by getService and reused for every later call.
     */
    private static KjbService service;

    /**
     * Form-encoded POST endpoints, each answering with a KjbResult envelope that Gson converts.
     */
    public interface KjbService {
        /** 宿主各分组（逗号分隔）的版块 */
        @FormUrlEncoded
        @POST("getCategoryList")
        Call<KjbResult<List<CategoryAppType>>> getCategoryList(@Field("groupType") String groupType, @Field("appType") int appType);

        /** 主题列表，按 categoryId、bannerId 或 userId 之一筛选 */
        @FormUrlEncoded
        @POST("getTopicList")
        Call<KjbResult<List<Topic>>> getTopicList(@FieldMap Map<String, String> filter);

        @FormUrlEncoded
        @POST("getTopicDetail")
        Call<KjbResult<Topic>> getTopicDetail(@Field("topicId") int topicId);

        /**
         * Posts a new topic as the given user into a category; the response body is parsed as a
         * Topic.
         */
        @FormUrlEncoded
        @POST("sendTopic")
        Call<KjbResult<Topic>> sendTopic(@Field("userId") int userId, @Field("categoryId") int categoryId,
                                         @Field("title") String title, @Field("content") String content);
    }

    /** 结果回调，失败时为null */
    public interface ResultListener<T> {
        void onResult(T data);
    }

    /**
     * Synchronized so two threads cannot both build a client. The base URL comes from the first
     * caller's context and is kept for the life of the process.
     */
    public static synchronized KjbService getService(Context context) {
        if (service == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new RequestInspector())
                    .addInterceptor(new RequestLogInspector())
                    .build();
            service = new Retrofit.Builder()
                    .baseUrl(ApiClient.getBaseUrl(context))
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(KjbService.class);
        }
        return service;
    }

    /**
     * 发出请求，在页面的主线程交回业务数据（失败或state不为0时为null）
     */
    public static <T> void load(final Activity activity, Call<KjbResult<T>> call, final ResultListener<T> listener) {
        call.enqueue(new Callback<KjbResult<T>>() {
            @Override
            public void onResponse(Call<KjbResult<T>> call, Response<KjbResult<T>> response) {
                // Retrofit gives a null body for non-2xx responses, so those count the same as a
                // failed state.
                KjbResult<T> body = response.body();
                deliver(body != null && body.getState() == 0 ? body.getResInfo() : null);
            }

            @Override
            public void onFailure(Call<KjbResult<T>> call, Throwable t) {
                deliver(null);
            }

            private void deliver(T data) {
                // Once the activity is finishing, the listener is not called at all, not even with
                // null.
                if (!activity.isFinishing()) {
                    listener.onResult(data);
                }
            }
        });
    }
}
