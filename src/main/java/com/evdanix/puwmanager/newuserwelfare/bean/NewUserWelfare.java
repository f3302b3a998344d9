/*
 * Mutable pair of strings, both null until set. The welfare dialog's newInstance takes the same
 * two values under the same names.
 */
package com.evdanix.puwmanager.newuserwelfare.bean;

/**
 * 新用户福利：弹窗图片地址（可为相对地址）和点击后咨询用的小能客服id
 */
public class NewUserWelfare {

    private String picUrl;
    private String xiaoNeng;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getXiaoNeng() {
        return xiaoNeng;
    }

    public void setXiaoNeng(String xiaoNeng) {
        this.xiaoNeng = xiaoNeng;
    }
}
