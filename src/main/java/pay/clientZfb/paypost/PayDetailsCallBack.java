/*
 * A class implements all five methods to react to each outcome of a pay-details lookup, as
 * SupportJsInterface does.
 */
package pay.clientZfb.paypost;

import com.evdanix.tool_core.net.BaseModel;

/**
 * 查询支付详情的结果：支付宝订单签名对上（successCallZfbPay）或对不上（faileCallZfbPay），
 * 微信订单（callwxPay），服务端拒绝（postException）或请求失败（postErro）。
 */
public interface PayDetailsCallBack {

    void successCallZfbPay(PayListEntity entity);

    void faileCallZfbPay(PayListEntity entity);

    void callwxPay(String orderId);

    void postException(BaseModel model);

    void postErro(Throwable throwable);
}
