/*
 * Generic mutable response wrapper, where T is the type of resInfo: BaseModle<NewUserWelfare>
 * carries a NewUserWelfare. An unset state reads 0, the success value, while resInfo stays null.
 */
package com.evdanix.puwmanager.newuserwelfare.bean;

/**
 * 接口返回结果：state为0表示成功，resInfo为业务数据
 */
public class BaseModle<T> {

    private int state;
    private String stateInfo;
    private T resInfo;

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

    public T getResInfo() {
        return resInfo;
    }

    public void setResInfo(T resInfo) {
        this.resInfo = resInfo;
    }
}
