/*
 * Lazily builds one shared Retrofit instance and InterviewService proxy, using Gson for bodies and
 * an OkHttp client with RequestInspector, then returns the cached proxy.
 */
package com.evdanix.teacher.b;

import com.evdanix.signature.RequestInspector;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    public static Retrofit retrofit;
    public static InterviewService interviewService;

    public static InterviewService getInterviewService() {
        // Setup runs when either static field is still null, including after an earlier failed
        // attempt.
        if (retrofit == null || interviewService == null) {
            try {
                Gson gson = new GsonBuilder().create();
                OkHttpClient okHttpClient = new OkHttpClient.Builder()
                        .addInterceptor(new RequestInspector())
                        .build();
                String baseUrl;
                // Both compared strings are equal constants, so the first base URL is the one
                // always chosen.
                if("release".equals("release")){
                    baseUrl ="https://api.lessons.example/";
                }else if("release".equals("rdtest")){
                    baseUrl = "http://api.rd.lessons.example/";
                }else{
                    baseUrl = "http://api.sectest.lessons.example/";
                }
                retrofit = new Retrofit.Builder()

                        .baseUrl(baseUrl)
                        .client(okHttpClient)
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .build();

                interviewService = retrofit.create(InterviewService.class);

            }catch (Exception e){

            }
        }
        return interviewService;
    }


}
