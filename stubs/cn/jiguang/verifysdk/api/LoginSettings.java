package cn.jiguang.verifysdk.api;

/** Part of the JVerification stand-in: options of loginAuth. */
public class LoginSettings {
    private boolean autoFinish = true;

    public void setAutoFinish(boolean autoFinish) {
        // Kept, but loginAuth never reads it and shows no page to close.
        this.autoFinish = autoFinish;
    }
}
