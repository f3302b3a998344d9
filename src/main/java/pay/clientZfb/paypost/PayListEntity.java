/*
 * Exposes getters only, so a field that was never filled reads as null. SupportJsInterface passes
 * getPayInfo unchanged to Alipay's payV2.
 */
package pay.clientZfb.paypost;

/**
 * 订单的支付详情：支付方式（pay_type_zfb 支付宝，pay_type_wxzf 微信）、支付号、金额、
 * 服务端对支付号和金额的签名，以及支付宝要的订单串 payInfo。
 */
public class PayListEntity {
    private String payType;
    private String payNum;
    private String price;
    private String signature;
    private String payInfo;

    public String getPayType() {
        return payType;
    }

    public String getPayNum() {
        return payNum;
    }

    public String getPrice() {
        return price;
    }

    public String getSignature() {
        return signature;
    }

    public String getPayInfo() {
        return payInfo;
    }
}
