/*
 * Holds the result statistics of a submitted paper, filled by Gson. The caller chooses the element
 * type T of the per-question list. Every field has a setter, so the object can also be built or
 * adjusted on the device.
 */
package com.evdanix.qbankbase.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 交卷后的试题统计：各题（或题组）的对错，题数、对错数和得分状态。
 */
public class TitlesStatistic<T> {

    @SerializedName("a") private String paperNumber;//试卷编号
    @SerializedName("b") private String userPaperNumber;//用户试卷编号
    /**
     * Taken from the server as is. Nothing here keeps titleSum equal to rightNumber plus
     * wrongNumber.
     */
    @SerializedName("c") private int titleSum;//题数
    @SerializedName("d") private int rightNumber;//答对题数
    @SerializedName("e") private int wrongNumber;//答错题数
    /**
     * Only the value 1 is given a meaning here. Code that reads g checks this flag before treating
     * g as a score.
     */
    @SerializedName("f") private int scoreStatus;//1 为按分数计的试卷
    @SerializedName("g") private double g;//得分
    /**
     * T is erased at runtime, so Gson builds proper elements only when the parse is given a
     * TypeToken with the concrete type, for example TitlesStatistic<Title>. A raw parse fills the
     * list with generic maps instead.
     */
    @SerializedName("as") private List<T> as;

    public String getPaperNumber() {
        return paperNumber;
    }

    public void setPaperNumber(String paperNumber) {
        this.paperNumber = paperNumber;
    }

    public String getUserPaperNumber() {
        return userPaperNumber;
    }

    public void setUserPaperNumber(String userPaperNumber) {
        this.userPaperNumber = userPaperNumber;
    }

    public int getTitleSum() {
        return titleSum;
    }

    public void setTitleSum(int titleSum) {
        this.titleSum = titleSum;
    }

    public int getRightNumber() {
        return rightNumber;
    }

    public void setRightNumber(int rightNumber) {
        this.rightNumber = rightNumber;
    }

    public int getWrongNumber() {
        return wrongNumber;
    }

    public void setWrongNumber(int wrongNumber) {
        this.wrongNumber = wrongNumber;
    }

    public int getScoreStatus() {
        return scoreStatus;
    }

    public void setScoreStatus(int scoreStatus) {
        this.scoreStatus = scoreStatus;
    }

    public double getG() {
        return g;
    }

    public void setG(double g) {
        this.g = g;
    }

    public List<T> getAs() {
        return as;
    }

    public void setAs(List<T> as) {
        this.as = as;
    }
}
