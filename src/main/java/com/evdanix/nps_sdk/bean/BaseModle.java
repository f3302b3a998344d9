/*
 * Response type that adds a typed resInfo payload to the fields inherited from ResultBean. Gson
 * fills it when parsing responses.
 */
package com.evdanix.nps_sdk.bean;

/**
 * 带业务数据的返回结果实体类
 */
public class BaseModle<T> extends ResultBean {

    private T resInfo;

    public T getResInfo() {
        return resInfo;
    }

    public void setResInfo(T resInfo) {
        this.resInfo = resInfo;
    }
}
