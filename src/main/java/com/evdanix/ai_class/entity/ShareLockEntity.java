/*
 * Carries the share-unlock details handed along when an e-textbook is opened: the course type, the
 * goods id, the price as text, the share token, the sharing flag, and the user and admin ids.
 * Because it is Serializable, the whole object can be put into a Bundle or an Intent extra as one
 * value.
 */
package com.evdanix.ai_class.entity;

import java.io.Serializable;

/**
 * 分享解锁：进入电子教材时带上的分享信息
 */
public class ShareLockEntity implements Serializable {
    /**
     * Fixed at 1. Changing it makes objects serialized with the earlier value fail to deserialize
     * with an InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    private int classCourseType;
    private int comId;
    /**
     * The price is kept as text and is never parsed in this class.
     */
    private String price;
    private String shareToken;
    private int userShare;
    private int userId;
    private int adminId;

    public int getClassCourseType() {
        return classCourseType;
    }

    public void setClassCourseType(int classCourseType) {
        this.classCourseType = classCourseType;
    }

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

    public int getUserShare() {
        return userShare;
    }

    public void setUserShare(int userShare) {
        this.userShare = userShare;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getAdminId() {
        return adminId;
    }

    public void setAdminId(int adminId) {
        this.adminId = adminId;
    }

}
