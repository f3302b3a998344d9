/*
 * Recursive Gson node for the exam point tree: each point holds its children under "as", so one
 * parse yields every level at once.
 */
package com.evdanix.qbankbase.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 一个考点（一、二、三级），二级考点带练习卷的状态。
 */
public class ExamPointVo {

    @SerializedName("a") private int id;
    @SerializedName("b") private String name;
    @SerializedName("c") private int childCount;//下级考点数
    @SerializedName("d") private int fireNum;//热度
    /**
     * Integer so an absent e key stays null instead of becoming 0, which is itself a valid star
     * level.
     */
    @SerializedName("e") private Integer starLevel;//难度星级，0 起
    @SerializedName("f") private int difficulty;//重要程度：1 低，2 中，3 高
    @SerializedName("g") private int percent;//正确率
    @SerializedName("h") private int status;//练习卷状态：0 未开始，2、4 练习中，100 已完成
    @SerializedName("i") private String paperDoId;//用户试卷编号
    @SerializedName("j") private String paperNumber;//试卷编号
    /**
     * Null for leaf points or when the key is absent; childCount is sent separately and is never
     * checked against this list's size.
     */
    @SerializedName("as") private List<ExamPointVo> subPoints;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getChildCount() {
        return childCount;
    }

    /**
     * Autoboxes the int field, so it never returns null.
     */
    public Integer getFireNum() {
        return fireNum;
    }

    public Integer getStarLevel() {
        return starLevel;
    }

    public int getDifficulty() {
        return difficulty;
    }

    public int getPercent() {
        return percent;
    }

    public int getStatus() {
        return status;
    }

    public String getPaperDoId() {
        return paperDoId;
    }

    public String getPaperNumber() {
        return paperNumber;
    }

    public List<ExamPointVo> getSubPoints() {
        return subPoints;
    }
}
