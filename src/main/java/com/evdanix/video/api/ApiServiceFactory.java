/*
 * Creates and caches Retrofit proxies of the ApiService interface, one static field per backend,
 * each built on first request by its own getter. Every build uses Gson conversion, RxJava2 call
 * adapters, a Stetho network interceptor and a RequestInspector application interceptor; the
 * signed getters construct RequestInspector with a header-name map. Base URLs come from
 * SharedPreferences keys with defaults or from a switch on VideoConstants.defaultEnvironment. They
 * are read on every call but used only when building, so a cached service keeps its first URL.
 * Exceptions while building are caught silently, which leaves the field null and makes the getter
 * return null.
 */
package com.evdanix.video.api;

import android.content.Context;

import com.evdanix.signature.RequestInspector;
import com.evdanix.video.bean.BaseModle;
import com.evdanix.video.bean.ChaptersLecture;
import com.evdanix.video.bean.ConsultBean;
import com.evdanix.video.bean.NavigatEntity;
import com.evdanix.video.bean.NormalShareInfo;
import com.evdanix.video.bean.ShareInfo;
import com.evdanix.video.bean.TimestampBean;
import com.evdanix.video.bean.UploadBean;
import com.evdanix.video.bean.Video;
import com.evdanix.video.bean.VideoUrlBean;
import com.evdanix.video.config.VideoConstants;
import com.evdanix.video.utils.SharedPrefUtils;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public class ApiServiceFactory {
    /**
     * getDuiaService, getKetangService, getVideoService and getTuService each assign the Retrofit
     * they build to this field, so it holds whichever was built last. The signed and ruhang
     * getters build a local Retrofit and leave this field as it was.
     */
    public static Retrofit retrofit;
    public static ApiService apiService;
    /**
     * Each service field stays null until its getter builds it successfully, and from then on it
     * is returned unchanged.
     */
    public static ApiService tuService = null;
    public static ApiService ruhangService = null;
    public static ApiService signedDuiaService = null;

    public static ApiService fallbackService = null;

    public static ApiService secondaryService = null;

    public static ApiService signedApiService = null;

    public static ApiService ketangService = null;

    public static ApiService videoService = null;

    public static ApiService getDuiaService(Context context) {
        //从Preference中获取baseUrl
        String baseUrl = SharedPrefUtils.getString(context, "api_duia_url", "http://api.learnhub.example/");

        // Builds only when the shared retrofit or apiService is null, so the preference read above
        // affects only the call that builds.
        if (null == retrofit || null == apiService) {
            try {
                //创建Retrofit，传递baseUrl
                Gson gson = new GsonBuilder().create();
                // Stetho is a network interceptor, so it sees each request as sent on the wire,
                // after redirects and with OkHttp's own headers. RequestInspector is an
                // application interceptor and runs once per call, before that stage.
                OkHttpClient okHttpClient = new OkHttpClient.Builder()
                        .addNetworkInterceptor(new StethoInterceptor())
                        .addInterceptor(new RequestInspector())
                        .build();
                // Gson turns response bodies into the bean types declared in ApiService, and the
                // RxJava2 adapter enables the Observable and Flowable return types; methods
                // returning Call work without it.
                retrofit = new Retrofit.Builder()
                        .baseUrl(baseUrl)
                        .client(okHttpClient)
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build();
                //retrofit构造ApiService接口实例
                apiService = retrofit.create(ApiService.class);
            } catch (Exception e) {
            }
        }

        // This is null when building threw, because the empty catch leaves the field unset; the
        // next call then tries again.
        return apiService;
    }

    /**
     * Picks the host by environment instead of from preferences; the chosen URL is used only when
     * ketangService is built.
     */
    public static ApiService getKetangService(Context context){
        //根据环境选择baseUrl
        String baseUrl = "https://ketang.api.learnhub.example/";
        // Environments 1, 2 and 3 each pick their own host; any other value keeps the initial URL,
        // which equals the one for case 1.
        switch (VideoConstants.defaultEnvironment) {
            case 1:
                baseUrl = "https://ketang.api.learnhub.example/";
                break;
            case 2:
                baseUrl = "http://ketang.api.rd.learnhub.example/";
                break;
            case 3:
                baseUrl = "http://ketang.api.test.learnhub.example/";
                break;
        }
        // Once another getter has set the shared retrofit, only a null ketangService triggers a
        // build.
        if (null == retrofit || null == ketangService) {
            try {
                //创建Retrofit，传递baseUrl
                Gson gson = new GsonBuilder().create();
                OkHttpClient okHttpClient = new OkHttpClient.Builder()
                        .addNetworkInterceptor(new StethoInterceptor())
                        .addInterceptor(new RequestInspector())
                        .build();
                retrofit = new Retrofit.Builder()
                        .baseUrl(baseUrl)
                        .client(okHttpClient)
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build();
                //retrofit构造ApiService接口实例
                ketangService = retrofit.create(ApiService.class);
            } catch (Exception e) {
            }
        }

        return ketangService;
    }

    public static ApiService getVideoService(Context context){
        //从Preference中获取baseUrl
        String baseUrl = SharedPrefUtils.getString(context, "api_duia_video_url", "https://ketang.api.learnhub.example/");

        if (null == retrofit || null == videoService) {
            try {
                //创建Retrofit，传递baseUrl
                Gson gson = new GsonBuilder().create();
                OkHttpClient okHttpClient = new OkHttpClient.Builder()
                        .addNetworkInterceptor(new StethoInterceptor())
                        .addInterceptor(new RequestInspector())
                        .build();
                retrofit = new Retrofit.Builder()
                        .baseUrl(baseUrl)
                        .client(okHttpClient)
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build();
                //retrofit构造ApiService接口实例
                videoService = retrofit.create(ApiService.class);
            } catch (Exception e) {
            }
        }

        return videoService;
    }

    /**
     * 带签名的服务
     */
    public static ApiService getSignedApiService(Context context) {
        //根据环境选择baseUrl
        String baseUrl = "http://api.learnhub.example/";

        // With VideoConstants.defaultEnvironment at its default of 3, the third branch is used;
        // values outside 1 to 3 keep the initial URL.
        switch (VideoConstants.defaultEnvironment) {
            case 1:
                baseUrl = "http://api.learnhub.example/";
                break;
            case 2:
                baseUrl = "http://api.rd.learnhub.example/";
                break;
            case 3:
                baseUrl = "http://api.sectest.learnhub.example/";
                break;
        }


        if (null == retrofit || null == signedApiService) {
            try {
                //创建Retrofit，传递baseUrl
                HashMap<String, String> headerKey = new HashMap<>();
                headerKey.put("KEY_TOKEN", "signtoken");
                headerKey.put("KEY_SIGN", "signature");
                headerKey.put("KEY_PLATFORM", "platform");
                headerKey.put("KEY_APP_VERSION", "appVersion");

                Gson gson = new GsonBuilder().create();
                // This client differs from the unsigned ones only in the RequestInspector
                // constructor, which receives the map and a second string.
                OkHttpClient okHttpClient = new OkHttpClient.Builder()
                        .addNetworkInterceptor(new StethoInterceptor())
                        .addInterceptor(new RequestInspector(headerKey, "YOUR_SIGNATURE_SECRET"))
                        .build();
                // A local Retrofit shadows the static field, so building the signed service leaves
                // ApiServiceFactory.retrofit unchanged.
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(baseUrl)
                        .client(okHttpClient)
                        .addConverterFactory(GsonConverterFactory.create(gson))//返回值为Gson的支持(以实体类返回)
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())//返回值为Observable<T>的支持
                        .build();
                //retrofit构造ApiService接口实例
                signedApiService = retrofit.create(ApiService.class);
            } catch (Exception e) {
            }
        }

        return signedApiService;
    }

    public static ApiService getTuService(Context context) {

        //从Preference中获取baseUrl
        String baseUrl = SharedPrefUtils.getString(context, "api_tu_url", "http://tu.learnhub.example");

        // Builds whenever tuService is null; the shared retrofit is not checked here, but the
        // build replaces it.
        if (null == tuService || null == tuService) {
            try {
                //创建Retrofit，传递baseUrl
                Gson gson = new GsonBuilder().create();
                OkHttpClient okHttpClient = new OkHttpClient.Builder()
                        .addNetworkInterceptor(new StethoInterceptor())
                        .addInterceptor(new RequestInspector())
                        .build();
                retrofit = new Retrofit.Builder()
                        .baseUrl(baseUrl)
                        .client(okHttpClient)
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        //返回值为Gson的支持(以实体类返回)
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        //返回值为Observable<T>的支持
                        .build();
                //retrofit构造ApiService接口实例
                tuService = retrofit.create(ApiService.class);
            } catch (Exception e) {
            }
        }

        return tuService;
    }

    public static ApiService getRuhangService(Context context) {
        //从Preference中获取baseUrl
        String baseUrl = SharedPrefUtils.getString(context, "api_ruhang_url", "http://api.learnhub.example/");

        if (null == ruhangService || null == ruhangService) {
            try {
                //创建Retrofit，传递baseUrl
                Gson gson = new GsonBuilder().create();
                OkHttpClient okHttpClient = new OkHttpClient.Builder()
                        .addNetworkInterceptor(new StethoInterceptor())
                        .addInterceptor(new RequestInspector())
                        .build();
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(baseUrl)
                        .client(okHttpClient)
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        //返回值为Gson的支持(以实体类返回)
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        //返回值为Observable<T>的支持
                        .build();
                //retrofit构造ApiService接口实例
                ruhangService = retrofit.create(ApiService.class);
            } catch (Exception e) {
            }
        }

        return ruhangService;
    }

    public static ApiService getSignedDuiaService(Context context) {
        //从Preference中获取baseUrl
        String baseUrl = SharedPrefUtils.getString(context, "api_duia_url", "http://api.learnhub.example/");

        // Checks only its own field, so the shared retrofit has no effect on whether it builds.
        if (null == ApiServiceFactory.signedDuiaService) {
            try {
                //创建Retrofit，传递baseUrl
                HashMap<String, String> headerKey = new HashMap<>();
                headerKey.put("KEY_TOKEN", "signtoken");
                headerKey.put("KEY_SIGN", "signature");
                headerKey.put("KEY_PLATFORM", "platform");
                headerKey.put("KEY_APP_VERSION", "appVersion");

                Gson gson = new GsonBuilder().create();
                OkHttpClient okHttpClient = new OkHttpClient.Builder()
                        .addNetworkInterceptor(new StethoInterceptor())
                        .addInterceptor(new RequestInspector(headerKey, "YOUR_SIGNATURE_SECRET"))
                        .build();
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(baseUrl)
                        .client(okHttpClient)
                        //返回值为Gson的支持(以实体类返回)
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        //返回值为Observable<T>的支持
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build();
                //retrofit构造ApiService接口实例
                ApiServiceFactory.signedDuiaService = retrofit.create(ApiService.class);
            } catch (Exception e) {
            }
        }

        return ApiServiceFactory.signedDuiaService;
    }

    /**
     * 接口配置
     */
    public interface ApiService {
        @Streaming
        @GET
        Flowable<ResponseBody> downloadFile(@Url String fileUrl);


        /**
         * 获取视频课程配置
         *
         * @param appType appType
         * @param skuId   课程skuId
         */
        @FormUrlEncoded
        @POST("getCourseConfigs")
        Observable<BaseModle<List<NavigatEntity>>> getCourseConfigs(@Field("appType") int appType, @Field("skuId") int skuId);

        /**
         * 获取视频地址
         *
         * @param courseId    课程Id
         * @param lectureId   讲座Id
         */
        @FormUrlEncoded
        @POST("video/getVideoUrl")
        Observable<BaseModle<List<VideoUrlBean>>> getVideoUrls(@Field("courseId") int courseId,
                                                               @Field("lectureId") int lectureId,
                                                               @Field("videoLine") int videoLine,
                                                               @Field("videoType") int borderstone);

        /**
         * 获取课程讲座列表
         *
         * @param courseId 课程Id
         */
        @FormUrlEncoded
        @POST("getCourseLectures")
        Observable<BaseModle<Video>> getCourseLectures(@Field("courseId") int courseId);

        /**
         * 获取时间戳接口
         */
        @POST("duiaApp/getTimestamp")
        Call<BaseModle<TimestampBean>> getTimestamp();

        /**
         * Like getTimestamp, this returns a Retrofit Call, which runs only on execute() or
         * enqueue() and not on subscription. The courseIds parameter is posted under the field
         * name courseId.
         */
        @FormUrlEncoded
        @POST("duiaApp/getStudyCoursePpt")
        Call<BaseModle<List<ChaptersLecture>>> getStudyCoursePpt(@Field("dicCode") String dicCode,
                                                                 @Field("courseId") String courseIds);

        //根据courseId获取课程播放信息
        @FormUrlEncoded
        @POST("course/play")
        Observable<BaseModle<Video>> getCoursePlay(@Field("courseId") int courseId);


        /**
         * 上传视频历史记录
         *
         * @param userId       用户id
         * @param userTakings  用户学习历史内容
         */
        @FormUrlEncoded
        @POST("uploadVideoHistory")
        Observable<BaseModle<Object>> uploadVideoHistory(@Field("userId") int userId,
                                                         @Field("userTakings") String userTakings);

        /**
         * 上传视频历史记录
         *
         * @param userId       用户id
         * @param userTakings  用户学习历史内容
         */
        @FormUrlEncoded
        @POST("app/upload/video/history")
        Observable<BaseModle<Object>> uploadVideoHistoryApp(@Field("userId") int userId,
                                                         @Field("userTakings") String userTakings);

        /**
         * @param userId            用户ID
         * @param synchronousTime   上次同步的时间
         */
        @FormUrlEncoded
        @POST("downloadTakingHistory")
        Observable<BaseModle<List<UploadBean>>> downloadTakingHistory(@Field("userId") int userId,
                                                                      @Field("synchronousTime") long synchronousTime,
                                                                      @Field("appType") int appType);

        /**
         * @param userId            用户ID
         * @param courseIds         课程ID
         * @param synchronousTime   上次同步的时间
         */
        @FormUrlEncoded
        @POST("app/down/video/history")
        Observable<BaseModle<List<UploadBean>>> downloadVideoHistory(@Field("courseIds") String  courseIds,
                                                                      @Field("userId") int userId,
                                                                      @Field("synchronousTime") long synchronousTime,
                                                                     @Field("type") int type);

        /**
         * 获取咨询数
         */
        @FormUrlEncoded
        @POST("getZixunCount")
        Observable<BaseModle<ConsultBean>> getZixunCount(@Field("courseId") int courseId);

        /**
         * Posts only courseId and declares the raw BaseModle type, as collectFeedback does, so
         * Gson gets no type argument for the response.
         */
        @FormUrlEncoded
        @POST("commitZixun")
        Observable<BaseModle> commitZixun(@Field("courseId") int courseId);

        //提交反馈
        @FormUrlEncoded
        @POST("video/collectFeedBack")
        Observable<BaseModle> collectFeedback(@Field("appType") int appType,
                                              @Field("skuId") int skuId,
                                              @Field("courseId") int courseId,
                                              @Field("userId") int userId,
                                              @Field("classify") int classify,
                                              @Field("type") int type,
                                              @Field("content") String feedbackContent,
                                              @Field("platform") int platform,
                                              @Field("version") String appVersion,
                                              @Field("modelNo") String modelNo,
                                              @Field("system") String system,
                                              @Field("mobile") String mobile
        );

        /**
         * The type parameter is posted as shareTypeId; findCommonShareList below sends the same
         * two fields to another path and parses NormalShareInfo instead of ShareInfo.
         */
        @FormUrlEncoded
        @POST("appShare/findForceShareList")
        Observable<BaseModle<ShareInfo>> findForceShareList(@Field("appType") int appType,
                                                            @Field("shareTypeId") int type);

        @FormUrlEncoded
        @POST("appShare/findCommonShareList")
        Observable<BaseModle<NormalShareInfo>> findCommonShareList(@Field("appType") int appType,
                                                            @Field("shareTypeId") int shareTypeId);

    }
}
