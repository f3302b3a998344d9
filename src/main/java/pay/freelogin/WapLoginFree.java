/*
 * A plain mutable holder whose fields WapJumpUtils.getWapUrl reads. An unset sku, halfScreen or
 * xn_key stays null and is left out of the link, while an unset deviceId is sent empty. An unset
 * int stays 0, and appType 0 means PayCreater's appType is used instead.
 */
package pay.freelogin;

/**
 * 免登录打开网页时带上的信息：应用、sku、页面参数和设备。
 */
public class WapLoginFree {
    private int appType;
    private String sku;
    /** "1": 半屏显示 */
    private String halfScreen;
    private String xn_key;
    private String deviceId;
    /**
     * platform and hasVerify are always sent, as 0 when never set.
     */
    private int platform;
    private int hasVerify;

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getHalfScreen() {
        return halfScreen;
    }

    public void setHalfScreen(String halfScreen) {
        this.halfScreen = halfScreen;
    }

    public String getXn_key() {
        return xn_key;
    }

    public void setXn_key(String xn_key) {
        this.xn_key = xn_key;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public int getHasVerify() {
        return hasVerify;
    }

    public void setHasVerify(int hasVerify) {
        this.hasVerify = hasVerify;
    }
}
