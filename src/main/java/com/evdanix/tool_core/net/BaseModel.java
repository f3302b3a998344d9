/*
 * Generic reply envelope with read-only accessors; BaseObserver reads state to route each reply to
 * success or failure.
 */
package com.evdanix.tool_core.net;

/**
 * The envelope of every core reply: state 0 means success and resInfo holds the data; any other
 * state is a failure described by stateInfo.
 */
public class BaseModel<T> {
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
