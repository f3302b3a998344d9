/*
 * Holds the goods id, the price as text, the share token and the admin id of a share-unlock. It
 * has the same four fields as ShareLockEntity but lacks the course type, the user fields and
 * Serializable.
 */
package com.evdanix.ai_class.entity;

/**
 * 分享解锁的商品与分享令牌
 */
public class UserReceiveTokenEntity {
    private int comId;
    private String price;
    private String shareToken;
    private int adminId;

    public int getComId() {
        return comId;
    }

    public void setComId(int comId) {
        this.comId = comId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getShareToken() {
        return shareToken;
    }

    public void setShareToken(String shareToken) {
        this.shareToken = shareToken;
    }

    public int getAdminId() {
        return adminId;
    }

    public void setAdminId(int adminId) {
        this.adminId = adminId;
    }

}
