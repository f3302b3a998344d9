package cn.jiguang.verifysdk.api;

import android.content.Context;

/**
 * Stand-in for JiGuang JVerification one-key login: no authorization page; the carrier's login
 * token is the one of this device's SIM, which only a test sets (setSimToken). The app's server
 * turns the token into the phone number.
 */
public class JVerificationInterface {
    public static final int CODE_LOGIN_SUCCESS = 6000;
    public static final int CODE_LOGIN_FAILED = 6001;

    private static String simToken;
    private static JVerifyUIConfig uiConfig;

    /** The token the carrier gives for this device's SIM; null means no SIM that supports one-key login. */
    public static void setSimToken(String token) {
        simToken = token;
    }

    public static boolean checkVerifyEnable(Context context) {
        return simToken != null;
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
        uiConfig = config;
    }

    /**
     * Calls the listener at once without showing an authorization page, which JVerification shows
     * before it answers; the operator is always "CM", whatever the SIM's carrier.
     */
    public static void loginAuth(Context context, LoginSettings settings, VerifyListener listener) {
        if (simToken != null) {
            listener.onResult(CODE_LOGIN_SUCCESS, simToken, "CM");
        } else {
            listener.onResult(CODE_LOGIN_FAILED, "no sim for one-key login", null);
        }
    }

    public static void dismissLoginAuthActivity(boolean needCloseAnim, RequestCallback<String> callback) {
        if (callback != null) {
            callback.onResult(0, "dismissed");
        }
    }
}
