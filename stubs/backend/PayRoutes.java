package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Endpoints of the payment module: the pay details of an unpaid order (pay type, pay number, price,
 * and the server's signature over number and price with the shared salt; for Alipay the order
 * string), and for a WeChat order its prepay package signed with the merchant key. Nothing here
 * marks an order paid: that is the payment platforms' notice, which never comes.
 */
final class PayRoutes {

    private PayRoutes() {
    }

    static void register(BackendServer backend) throws IOException {
        backend.seed("seed-pay.json");

        backend.register("/duiaApp/findPayDetails", request -> {
            JsonObject order = order(backend, request.param("orderId"));
            if (order == null) {
                return BackendServer.fail(-1, "订单不存在");
            }
            if (order.get("paid").getAsBoolean()) {
                return BackendServer.fail(-2, "订单已支付");
            }
            String payNum = order.get("payNum").getAsString();
            String price = order.get("price").getAsString();
            Map<String, Object> details = new LinkedHashMap<>();
            details.put("payType", order.get("payType").getAsString());
            details.put("payNum", payNum);
            details.put("price", price);
            details.put("signature", md5("payNum=" + payNum + "&price=" + price + "&" + backend.state.get("paySignSalt").getAsString()));
            details.put("payInfo", "out_trade_no=" + payNum + "&total_amount=" + price + "&goods_id=" + order.get("goodsId").getAsInt());
            return BackendServer.ok(details);
        });

        backend.register("/wxPayApp/getSJWxPayPackage", request -> {
            JsonObject order = order(backend, request.param("id"));
            if (order == null || !order.get("payType").getAsString().equals("pay_type_wxzf")) {
                return BackendServer.fail(-1, "订单不存在");
            }
            JsonObject merchant = backend.state.getAsJsonObject("payWxMerchant");
            Map<String, Object> prepay = new TreeMap<>();
            prepay.put("appid", merchant.get("appid").getAsString());
            prepay.put("mch_id", merchant.get("mch_id").getAsString());
            prepay.put("prepay_id", "wx" + order.get("payNum").getAsString());
            prepay.put("nonce_str", UUID.randomUUID().toString().replace("-", ""));
            prepay.put("timestamp", System.currentTimeMillis() / 1000);
            StringBuilder signed = new StringBuilder();
            for (Map.Entry<String, Object> field : prepay.entrySet()) {
                signed.append(field.getKey()).append('=').append(field.getValue()).append('&');
            }
            prepay.put("sign", md5(signed + "key=" + merchant.get("key").getAsString()).toUpperCase());
            return BackendServer.ok(prepay);
        });
    }

    private static JsonObject order(BackendServer backend, String orderId) {
        for (JsonElement element : backend.state.getAsJsonArray("payOrders")) {
            if (element.getAsJsonObject().get("orderId").getAsString().equals(orderId)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
