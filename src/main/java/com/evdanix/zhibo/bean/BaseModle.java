/*
 * Response wrapper that Gson fills: only resInfo is read, as the generic payload.
 */
package com.evdanix.zhibo.bean;

/**
 * 接口返回：resInfo 为数据。
 */
public class BaseModle<T> {
    private T resInfo;

    public T getResInfo() {
        return resInfo;
    }
}
