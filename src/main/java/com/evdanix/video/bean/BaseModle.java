/*
 * Generic response envelope; its fields have no setters or constructor, so only reflection, such
 * as a JSON parser, fills them.
 */
package com.evdanix.video.bean;

/**
 * 接口返回的外层：state 0 成功，其他为失败，stateInfo 为说明，resInfo 为数据
 */
public class BaseModle<T> {
    private int state;
    private String stateInfo;
    private T resInfo;

    public int getState() {
        return state;
    }

    public String getStateInfo() {
        return stateInfo;
    }

    public T getResInfo() {
        return resInfo;
    }
}
