/*
 * Holds a WeChat prepay order and exposes getters only. String fields that were never filled read
 * as null, and timestamp reads as 0. Field names keep their underscore spelling, matching getters
 * such as getMch_id.
 */
package pay.clientZfb.paypost;

/**
 * 微信支付的预支付单：商户、预支付 id、随机串、时间戳和服务端的签名。
 */
public class WxPayBean {
    private String appid;
    private String mch_id;
    private String prepay_id;
    private String nonce_str;
    private long timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getMch_id() {
        return mch_id;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public String getNonce_str() {
        return nonce_str;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
