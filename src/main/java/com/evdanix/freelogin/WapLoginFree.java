/*
 * Mutable holder for the app values sent to wap pages: appType and sku are always sent, while
 * comId, status and orderId are sent only when not null.
 */
package com.evdanix.freelogin;

/**
 * 免登录打开网页时带上的应用信息
 */
public class WapLoginFree {
    private int appType;
    private String sku;
    /**
     * Left null to keep comId out of the address; the same holds for status and orderId.
     */
    private String comId;
    private String status;
    private String orderId;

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

    public String getComId() {
        return comId;
    }

    public void setComId(String comId) {
        this.comId = comId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
