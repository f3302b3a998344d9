/*
 * Shared static values for third-party login; unionId and openId stay null until assigned, and
 * each new value replaces the last.
 */
package duia.duiaapp.login.core.constant;

/**
 * 第三方登录：微信 key 的前缀（与 LoginActivity 拼的前缀相同）和最近一次微信授权的 unionid、openid。
 */
public class ThirdLoginConstants {
    public static final String WECHAT_KEY_PREFIX = "WeiXin_";
    public static String unionId;
    public static String openId;
}
