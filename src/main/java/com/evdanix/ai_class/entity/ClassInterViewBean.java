/*
 * Pairs the placement booking state code with a url string. A type outside 0, 1 and 2 matches none
 * of the listed states.
 */
package com.evdanix.ai_class.entity;

/**
 * 预约分班状态：0 未开启，1 可预约，2 已预约
 */
public class ClassInterViewBean {
    private int type;
    private String url;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
