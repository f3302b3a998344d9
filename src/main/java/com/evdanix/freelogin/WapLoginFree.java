package com.evdanix.freelogin;

/**
 * 免登录打开网页时带上的应用信息
 */
public class WapLoginFree {
    private int appType;
    private String sku;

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
}
