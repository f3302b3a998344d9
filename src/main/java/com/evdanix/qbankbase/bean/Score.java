/*
 * Holds a subject's full mark, pass mark and the user's target, which Gson reads from JSON keys a,
 * b and c; with no setters, callers can only read them.
 */
package com.evdanix.qbankbase.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 科目的满分、及格线和用户的目标分数（0 为未设置）。
 */
public class Score {

    @SerializedName("a") private double fullScore;
    @SerializedName("b") private double passScore;
    @SerializedName("c") private double targetScore;

    public double getFullScore() {
        return fullScore;
    }

    public double getPassScore() {
        return passScore;
    }

    public double getTargetScore() {
        return targetScore;
    }
}
