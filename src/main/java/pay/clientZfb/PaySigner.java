/*
 * Hashes the given content with the shared MD5 helper and returns its result unchanged.
 */
package pay.clientZfb;

import com.evdanix.signature.MD5;

/**
 * 支付详情的签名：服务端对 "payNum=..&price=..&盐" 取 MD5，客户端算出同样的值才去支付。
 */
public class PaySigner {

    public static String sign(String content) {
        return MD5.GetMD5Code(content);
    }
}
