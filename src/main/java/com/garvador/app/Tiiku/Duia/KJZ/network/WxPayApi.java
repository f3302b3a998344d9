/*
 * Declares the payment-package POST, which resolves under wxDuiaApp/ in
 * RetrofitProvider.getWxPayService, and the learTime argument goes out as the form field id.
 */
package com.garvador.app.Tiiku.Duia.KJZ.network;

import com.garvador.app.Tiiku.Duia.KJZ.bean.BaseModle;
import com.garvador.app.Tiiku.Duia.KJZ.bean.WxPayBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface WxPayApi {
	
	@FormUrlEncoded
	@POST("getSJWxPayPackage")
	Call<BaseModle<WxPayBean>> getWxPayPackage(@Field("id") Long learTime, @Field("appFlag") int appFlag);

}
