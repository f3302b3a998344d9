/*
 * Gson model of one section row. It has no setters, so fields are fixed once parsed.
 */
package com.evdanix.qbankbase.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 一个小节：编号、名称、练习卷和得分。
 */
public class XqVo {

    @SerializedName("a") private String a;//小节编号
    @SerializedName("b") private String b;//小节名称
    @SerializedName("c") private String c;//试卷编号
    /**
     * A missing key d leaves this false, so a section counts as unavailable unless the server says
     * otherwise.
     */
    @SerializedName("d") private boolean canDo;//当前可以练习
    @SerializedName("e") private int e;//最近一次得分

    public String getA() {
        return a;
    }

    public String getB() {
        return b;
    }

    public String getC() {
        return c;
    }

    public boolean isCanDo() {
        return canDo;
    }

    public int getE() {
        return e;
    }
}
