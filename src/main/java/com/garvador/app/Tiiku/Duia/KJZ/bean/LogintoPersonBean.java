/*
 * EventBus message carrying the new login state and the tab index to return to.
 */
package com.garvador.app.Tiiku.Duia.KJZ.bean;

/**
 * 登录状态变化的 EventBus 消息，带回登录前所在的 tab。
 */
public class LogintoPersonBean {

    private boolean islogin;
    /**
     * Mutable, so a sender can fill in the index after the message is built.
     */
    private int currentindex;

    public boolean isIslogin() {
        return islogin;
    }

    public void setIslogin(boolean islogin) {
        this.islogin = islogin;
    }

    public int getCurrentindex() {
        return currentindex;
    }

    public void setCurrentindex(int currentindex) {
        this.currentindex = currentindex;
    }
}
