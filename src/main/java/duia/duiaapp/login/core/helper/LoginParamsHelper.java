/*
 * Keeps one process-wide Bundle; getParams always returns that same object, so callers read and
 * write it in place.
 */
package duia.duiaapp.login.core.helper;

import android.os.Bundle;

/**
 * 登录时带进来的关键字（sid、commodityid、from_location 等），登录后清空；从不为 null。
 */
public class LoginParamsHelper {
    private static final LoginParamsHelper instance = new LoginParamsHelper();
    private final Bundle params = new Bundle();

    public static LoginParamsHelper getInstance() {
        return instance;
    }

    public Bundle getParams() {
        return params;
    }
}
