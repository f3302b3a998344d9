/*
 * Reads the online parameter anew on each call, so a changed remote value applies at the next
 * check. A null or any other value gives false.
 */
package duia.duiaapp.login.core.helper;

import com.evdanix.onlineconfig.api.OnlineConfigAgent;

/**
 * 一键登录用哪家服务：在线参数 onekey_login_sdk 为 shanyan 时用闪验，否则用极光认证。
 */
public class OneKeyLoginConfigHelper {
    private static final OneKeyLoginConfigHelper instance = new OneKeyLoginConfigHelper();

    public static OneKeyLoginConfigHelper getInstance() {
        return instance;
    }

    public boolean isShanyanEnabled() {
        return "shanyan".equals(OnlineConfigAgent.getInstance().getConfigParams(ApplicationsHelper.context(), "onekey_login_sdk"));
    }
}
