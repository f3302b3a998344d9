/*
 * Plain mutable holder for a state code and its stateInfo text. A state that was never set reads
 * 0, the success value.
 */
package com.evdanix.nps_sdk.bean;

/**
 * 接口返回结果实体类，state为0表示成功
 */
public class ResultBean {

    private int state;
    private String stateInfo;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getStateInfo() {
        return stateInfo;
    }

    public void setStateInfo(String stateInfo) {
        this.stateInfo = stateInfo;
    }
}
