/*
 * Endpoint paths that Retrofit resolves against each service's base URL.
 */
package pay.clientZfb.net;

public interface RestApi {


    /**
     * 获取支付详情信息接口
     */
    String FINDPAYDETAIL = "duiaApp/findPayDetails";
    String GETSJWXPAYPACKAGR = "getSJWxPayPackage";



}
