/*
 * Holds the API environment as one shared static string, which is "release" until setApi_env is
 * called.
 */
package duia.duiaapp.login.core.helper;

/**
 * 登录模块的接口环境：rdtest、test、release 或 local，由 LoginSettingHelper.initLogin 设置。
 */
public class LoginConfig {
    public static String api_env = "release";

    public static void setApi_env(String env) {
        api_env = env;
    }
}
