package com.evdanix.qbankbase.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 试卷中的一组题（如单选题、多选题）。
 */
public class TitleGroup implements Serializable {

    @SerializedName("a") private String groupName;
    @SerializedName("as") private List<Title> titles;

    public String getGroupName() {
        return groupName;
    }

    public List<Title> getTitles() {
        return titles;
    }
}
