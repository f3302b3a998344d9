/*
 * Generic response envelope parsed by Gson, where T is the payload type, such as one topic or a
 * list of categories.
 */
package com.evdanix.duiba.kjb_lib.entity;

/**
 * 论坛和每日一练接口的返回结果：state为0表示成功，resInfo为业务数据
 */
public class KjbResult<T> {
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
