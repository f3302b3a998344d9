/*
 * Builds and caches the Retrofit clients for the NPS endpoints. getKetangService and getApiService
 * each lazily create one client, using the same interceptor chain and Gson converter, and keep it
 * in public static fields. The base URL is therefore read from NpsConfig only when a client is
 * first built, and a later environment change does not rebuild it. NpsService declares the two
 * form-encoded POST calls, one to fetch share text and one to submit a score.
 */
package com.evdanix.nps_sdk.api;

import android.content.Context;

import com.evdanix.nps_sdk.bean.BaseModle;
import com.evdanix.nps_sdk.bean.NpsShareDoc;
import com.evdanix.nps_sdk.bean.ResultBean;
import com.evdanix.nps_sdk.config.NpsConfig;
import com.evdanix.signature.RequestInspector;
import com.evdanix.signature.RequestLogInspector;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 获取NPS api
 */
public class NpsApi {
  public static Retrofit apiRetrofit;
  public static NpsService apiService;

  public static Retrofit ketangRetrofit;
  public static NpsService ketangService;

  /**
   * 获取课堂相关接口的服务类
   */
  public static NpsService getKetangService(Context context) {
    // Building runs again whenever either field is null. If building throws, the stack trace is
    // printed and the field is returned as it stands, which is null after a first failure.
    if (null == ketangRetrofit || null == ketangService) {
      try {
        Gson gson = new GsonBuilder().create();
        // Stetho plus signature and log interceptors
        OkHttpClient httpClient = new OkHttpClient.Builder()
            .addNetworkInterceptor(new StethoInterceptor())
            .addInterceptor(new RequestInspector())
            .addInterceptor(new RequestLogInspector())
            .build();

        // Build the Retrofit client and create an instance of ApiService
        ketangRetrofit = new Retrofit.Builder()
            .baseUrl(NpsConfig.getInstance().getKetangBaseUrl(context))
            .client(httpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build();

        ketangService = ketangRetrofit.create(NpsService.class);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    return ketangService;
  }

  /**
   * 获取所有接口的服务类
   */
  public static NpsService getApiService(Context context) {
    if (null == apiRetrofit || null == apiService) {
      try {
        Gson gson = new GsonBuilder().create();

        // This is the same chain as the ketang client; only the base URL taken from NpsConfig
        // differs.
        OkHttpClient httpClient = new OkHttpClient.Builder()
            .addNetworkInterceptor(new StethoInterceptor())
            .addInterceptor(new RequestInspector())
            .addInterceptor(new RequestLogInspector())
            .build();

        // Build the Retrofit client and create an instance of ApiService
        apiRetrofit = new Retrofit.Builder()
            .baseUrl(NpsConfig.getInstance().getApiBaseUrl(context))
            .client(httpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build();
        apiService = apiRetrofit.create(NpsService.class);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    return apiService;
  }

  /**
   * findShareList uses a relative path, which is resolved under the base URL. submitScore starts
   * with "/", so Retrofit resolves it against the host root and drops any path in the base URL.
   */
  public interface NpsService {

    /**
     * 根据APP类型获取分享文案
     *
     * @param appType APP类型
     */
    @FormUrlEncoded
    @POST("appShare/findNpsShareList")
    Call<BaseModle<NpsShareDoc>> findShareList(@Field("appType") int appType);

    /**
     * 提交NPS评分结果
     *
     * @param appType  APP类型
     * @param platform 平台
     * @param version  版本名
     * @param score    评分
     * @param userId   用户Id
     */
    @FormUrlEncoded
    @POST("/statistics/collectNps")
    Call<ResultBean> submitScore(@Field("appType") int appType,
        @Field("platform") int platform,
        @Field("version") String version,
        @Field("score") int score,
        @Field("userId") int userId);
  }
}
