/*
 * Exam date for one city, decoded by Gson from short keys.
 */
package com.evdanix.qbankbase.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 一个城市本科目的考试日期。
 */
public class QbankExamDate {

    @SerializedName("a") private int cityId;
    @SerializedName("b") private String cityName;
    /**
     * Milliseconds, so pass it straight to Date or Calendar without multiplying by 1000.
     */
    @SerializedName("c") private long examDate;//毫秒

    public int getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public long getExamDate() {
        return examDate;
    }
}
