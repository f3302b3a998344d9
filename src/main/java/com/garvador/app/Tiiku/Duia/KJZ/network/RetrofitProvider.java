/*
 * Builds and caches three services, MainApi, OrderApi and WxPayApi, each on its own Retrofit,
 * OkHttp client and Gson. Each getter builds only when its Retrofit or service field is null,
 * stores both in public static fields and returns the cached service afterwards. All three clients
 * share the same interceptor chain, with Stetho at the network level and RequestInspector at the
 * application level.
 */
package com.garvador.app.Tiiku.Duia.KJZ.network;

import com.evdanix.signature.RequestInspector;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitProvider {
	
	public static  Retrofit mainRetrofit;
	public static Retrofit orderRetrofit;
	public static  Retrofit wxPayRetrofit;
	public static MainApi mainService = null;
	public static OrderApi orderService = null;
	public static WxPayApi wxPayService = null;


	/**
	 * Feeds the bang host, so MainApi paths such as duiaApp/getPictures resolve beneath it.
	 */
	public static MainApi getMainService(){
	    // An exception inside is dropped, and mainService then holds whatever it held before,
	    // which may be null.
	    if(mainRetrofit == null || mainService == null) {
            try {

                // A default Gson is used, so JSON keys map straight to field names with no custom
                // naming.
                Gson gson = new GsonBuilder()
                        .create();

                OkHttpClient client = new OkHttpClient.Builder()
                        .addNetworkInterceptor(new StethoInterceptor())
                        .addInterceptor(new RequestInspector())
                        .build();
                
                // 构建环境固定为 release
                String baseUrl;
                if ("release".equals("release")) {
                	baseUrl =  "https://bang.api.service.example/";
                } else if ("release".equals("rdtest")) {
                	baseUrl =  "http://bang.api.rd.service.example/";
                } else {
                	baseUrl =  "http://bang.api.so.service.example/";
                }

                // The RxJava2 adapter is what lets the Observable methods of MainApi be created
                // and called.
                mainRetrofit = new Retrofit.Builder()
                        .baseUrl(baseUrl)
                        .client(client)
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .build();

                mainService = mainRetrofit.create(MainApi.class);

            } catch (Exception e) {
            }
        }

		return mainService;
	}
	
	public static OrderApi getOrderService(){
		if(orderRetrofit == null || orderService == null) {
			try {

				Gson gson = new GsonBuilder()
						.create();

				OkHttpClient client = new OkHttpClient.Builder()
						.addNetworkInterceptor(new StethoInterceptor())
						.addInterceptor(new RequestInspector())
						.build();

				// 构建环境固定为 release
				String baseUrl;
				// The base ends in duiaApp/ with a trailing slash, which Retrofit requires, so
				// submitOrder resolves to duiaApp/submitOrder under it.
				if ("release".equals("release")) {
					baseUrl = "https://api.service.example/duiaApp/"; // 正式地址
				} else if ("release".equals("rdtest")) {
					baseUrl =  "http://api.rd.service.example/duiaApp/";
				} else {
					baseUrl =  "http://api.sectest.service.example/duiaApp/";
				}

				orderRetrofit = new Retrofit.Builder()
						.baseUrl(baseUrl)
						.client(client)
						.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
						.addConverterFactory(GsonConverterFactory.create(gson))
						.build();

				orderService = orderRetrofit.create(OrderApi.class);

			} catch (Exception e) {
			}
		}

		// This is null if the build above threw before orderService was set.
		return orderService;
	}
	
	/**
	 * Follows the same caching rule as the other getters, keyed on wxPayRetrofit and wxPayService.
	 */
	public static WxPayApi getWxPayService(){
	    if(wxPayRetrofit == null || wxPayService == null) {
            try {

                Gson gson = new GsonBuilder()
                        .create();

                OkHttpClient client = new OkHttpClient.Builder()
                        .addNetworkInterceptor(new StethoInterceptor())
                        .addInterceptor(new RequestInspector())
                        .build();
                
                // 构建环境固定为 release
                String baseUrl;
                if ("release".equals("release")) {
                	baseUrl =  "https://www.service.example/wxDuiaApp/";  //正式服
                } else if ("release".equals("rdtest")) {
                	baseUrl =  "http://www.rd.service.example/wxDuiaApp/";
                } else {
                	baseUrl =  "http://www.so.service.example/wxDuiaApp/";
                }

                // No call adapter factory is added, so only Call return types work here, and those
                // are all that WxPayApi declares.
                wxPayRetrofit = new Retrofit.Builder()
                        .baseUrl(baseUrl)
                        .client(client)
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .build();

                // getWxPayPackage resolves under this base, giving wxDuiaApp/getSJWxPayPackage.
                wxPayService = wxPayRetrofit.create(WxPayApi.class);
            } catch (Exception e) {
            }
        }
		return wxPayService;
	}

}
