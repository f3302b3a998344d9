// Stand-in for the Sobot customer-service SDK (com.sobot.chat), which Maven Central does not serve.
package com.sobot.chat.api.model;

/** Who is asking and which service desk answers. */
public class Information {
    private String appKey;
    private String uid;
    private String uname;
    private String robotCode;
    private int initModeType;
    private String remark;
    private int topBarColor;

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public void setRobotCode(String robotCode) {
        this.robotCode = robotCode;
    }

    public void setInitModeType(int initModeType) {
        this.initModeType = initModeType;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTopBarColor(int topBarColor) {
        this.topBarColor = topBarColor;
    }
}
