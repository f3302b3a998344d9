/*
 * Read-only envelope for API replies: the fields have no setters, so a reflective JSON reader
 * fills them, and callers branch on status before reading data, exception or sso_url.
 */
package com.evdanix.qbankbase.bean;

/**
 * 题库接口的返回外壳：status 为 200 时 data 为数据，否则 exception 为错误信息，sso_url 为需要重新登录时的地址。
 */
public class BaseModle<T> {

    private int status;
    private T data;
    private String exception;
    private String sso_url;

    public int getStatus() {
        return status;
    }

    public T getData() {
        return data;
    }

    public String getException() {
        return exception;
    }

    public String getSso_url() {
        return sso_url;
    }
}
