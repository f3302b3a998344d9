/*
 * Declares the order-submission POST, which resolves under the duiaApp/ base set in
 * RetrofitProvider.getOrderService, and the skuId argument goes out as comId.
 */
package com.garvador.app.Tiiku.Duia.KJZ.network;

import com.garvador.app.Tiiku.Duia.KJZ.bean.BaseModle;
import com.garvador.app.Tiiku.Duia.KJZ.bean.OrderForGoods;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface OrderApi {

    @FormUrlEncoded
    @POST("submitOrder")
    Call<BaseModle<OrderForGoods>> submitOrder(@Field("userId") String userId, @Field("comId") String skuId);

}
