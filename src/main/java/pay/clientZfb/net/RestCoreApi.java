/*
 * Retrofit interface for two form-encoded POST calls, each returning a BaseModel-wrapped result as
 * an RxJava Observable.
 */
package pay.clientZfb.net;

import com.evdanix.tool_core.net.BaseModel;
import io.reactivex.Observable;

import pay.clientZfb.paypost.PayListEntity;
import pay.clientZfb.paypost.WxPayBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface RestCoreApi {

    @POST(RestApi.FINDPAYDETAIL)
    @FormUrlEncoded
    Observable<BaseModel<PayListEntity>> findPayDetails(@Field("orderId")String orderId);

    /**
     * This path is meant for the service built on the WX pay base URL.
     */
    @POST(RestApi.GETSJWXPAYPACKAGR)
    @FormUrlEncoded
    Observable<BaseModel<WxPayBean>> wxWapPayPackage(@Field("id") String id);



}
