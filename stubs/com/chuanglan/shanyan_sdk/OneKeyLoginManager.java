package com.chuanglan.shanyan_sdk;

import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

/**
 * Stand-in for Shanyan (chuanglan) one-key login: no authorization page; it answers with the
 * carrier token of this device's SIM, which only a test sets (setSimToken), as {"token": ...}.
 * The app's server turns the token into the phone number.
 */
public class OneKeyLoginManager {
    private static final OneKeyLoginManager instance = new OneKeyLoginManager();
    private String simToken;

    public static OneKeyLoginManager getInstance() {
        return instance;
    }

    /** The token the carrier gives for this device's SIM; null means no SIM that supports one-key login. */
    public void setSimToken(String token) {
        simToken = token;
    }

    public void setAuthThemeConfig(ShanYanUIConfig config) {
    }

    /** Opens the page (status 1000, else 1023 without a SIM), then reports the login (1000 with the token). */
    public void openLoginAuth(boolean autoFinish, OpenLoginAuthListener openListener, OneKeyLoginListener loginListener) {
        if (simToken == null) {
            openListener.getOpenLoginAuthStatus(1023, "{\"innerDesc\":\"no sim for one-key login\"}");
            return;
        }
        openListener.getOpenLoginAuthStatus(1000, "{}");
        loginListener.getOneKeyLoginStatus(1000, "{\"token\":\"" + simToken + "\"}");
    }

    public void setLoadingVisibility(boolean visible) {
    }

    public void finishAuthActivity() {
    }
}
