/*
 * Holds the host app's forum setup. init and setUserInfo write it, getInitInfo reads it back, and
 * it is always saved as one whole row.
 */
package com.evdanix.duiba.kjb_lib.entity;

/**
 * 宿主初始化论坛时传入的信息（KjbNavigation.init），存于KjbLibInitInfo表的唯一一行
 */
public class KjbLibInitInfo {
    /**
     * Fixed at 1 so every save updates the same row and getInitInfo finds it by that key; a new
     * default object already carries this id.
     */
    private int id = 1;
    private int sku;
    /** 分组id，逗号分隔，如 "3,5," */
    private String groupType;
    private int appType;
    private int userId;
    private int titleBarColor;
    private int titleTextColor;
    private int tabColor;
    private String userName;
    private String userImgUrl;
    /**
     * Stored as an int by setNeedXiaoNeng: 1 for true, 0 for false.
     */
    private int isNeedXiaoNeng;

    public int getSku() {
        return sku;
    }

    public void setSku(int sku) {
        this.sku = sku;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getTitleBarColor() {
        return titleBarColor;
    }

    public int getTitleTextColor() {
        return titleTextColor;
    }

    /**
     * Sets all three colors in one call; none of them has a separate setter.
     */
    public void setColors(int titleBarColor, int titleTextColor, int tabColor) {
        this.titleBarColor = titleBarColor;
        this.titleTextColor = titleTextColor;
        this.tabColor = tabColor;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserImgUrl() {
        return userImgUrl;
    }

    public void setUserImgUrl(String userImgUrl) {
        this.userImgUrl = userImgUrl;
    }

    public void setNeedXiaoNeng(boolean needXiaoNeng) {
        this.isNeedXiaoNeng = needXiaoNeng ? 1 : 0;
    }
}
