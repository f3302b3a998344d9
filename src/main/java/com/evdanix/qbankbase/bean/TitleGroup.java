/*
 * Holds one group of questions in a paper, such as all single-choice items, with its name,
 * answering rules and Title list. It is Serializable so the group can travel between screens
 * together with its titles.
 */
package com.evdanix.qbankbase.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 试卷中的一组题（如单选题、多选题）。
 */
public class TitleGroup implements Serializable {

    /**
     * The id is read from key b and the name from key a, the reverse of the field order. The
     * annotations, not the declaration order, are what must match the server.
     */
    @SerializedName("b") private int titleGroupId;
    @SerializedName("a") private String titleGroupName;
    @SerializedName("c") private String titleGroupRules;//本组的答题规则
    @SerializedName("d") private int titleGroupType;
    /**
     * Serializing the group also serializes every Title in it, including nested sub-questions.
     */
    @SerializedName("as") private List<Title> titles;

    public int getTitleGroupId() {
        return titleGroupId;
    }

    public void setTitleGroupId(int titleGroupId) {
        this.titleGroupId = titleGroupId;
    }

    public String getTitleGroupName() {
        return titleGroupName;
    }

    public void setTitleGroupName(String titleGroupName) {
        this.titleGroupName = titleGroupName;
    }

    public String getTitleGroupRules() {
        return titleGroupRules;
    }

    public void setTitleGroupRules(String titleGroupRules) {
        this.titleGroupRules = titleGroupRules;
    }

    public int getTitleGroupType() {
        return titleGroupType;
    }

    public void setTitleGroupType(int titleGroupType) {
        this.titleGroupType = titleGroupType;
    }

    public List<Title> getTitles() {
        return titles;
    }

    public void setTitles(List<Title> titles) {
        this.titles = titles;
    }
}
