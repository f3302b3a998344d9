/*
 * Reply of the community share call, read via getters; state 0 marks success.
 */
package com.evdanix.qbankbase.bean;

/**
 * 分享到社区的返回（state 为 0 时成功）。
 */
public class OnlineHttpBean {

    private int state;
    private String stateInfo;

    public int getState() {
        return state;
    }

    public String getStateInfo() {
        return stateInfo;
    }
}
