/*
 * Generic wrapper for an API response. A response counts as successful when getState() equals
 * STATE_SUCCESS (0); the payload type is T.
 */
package com.garvador.app.Tiiku.Duia.KJZ.bean;

/**
 * 接口返回：state 为 0 时成功，resInfo 为数据，stateInfo 为说明。
 */
public class BaseModle<T> {

    public static final int STATE_SUCCESS = 0;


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
