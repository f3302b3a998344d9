/*
 * Generic Gson wrapper that reads a JSON list stored under the key "as" into a typed list.
 */
package com.evdanix.qbankbase.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 接口返回的列表（键 "as"）。
 */
public class ASList<T> {

    @SerializedName("as") private List<T> as;

    public List<T> getAs() {
        return as;
    }
}
