/*
 * Serializable paper attempt that Gson fills from short keys and that is also cached to disk; T is
 * the question-group type, and the setters let state, timing and progress be updated locally
 * before caching.
 */
package com.evdanix.qbankbase.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 一份试卷（用户的一次作答），T 为题组或单题；缓存到磁盘，所以可序列化。
 * 作答状态：0 未开始，2 作答中，4 待评分（自评/判分），100 已交卷。
 */
public class Paper<T> implements Serializable {

    @SerializedName("a") private String paperId;//试卷编号
    @SerializedName("b") private String userPaperId;//用户试卷编号
    @SerializedName("c") private int paperType;//试卷类型，见 QbankConstants.PaperType
    @SerializedName("d") private int paperState;//作答状态
    @SerializedName("e") private int time;//考试时长，分钟
    /**
     * Seconds, while time is minutes, so compare time * 60 with usedTime: a 90-minute paper with
     * usedTime 5400 has no time left.
     */
    @SerializedName("f") private long usedTime;//已用时间，秒
    @SerializedName("g") private int titleSum;//题数
    /**
     * Has no setter, so it only ever holds the parsed value.
     */
    @SerializedName("h") private long createPaperTime;//开始作答的时间
    @SerializedName("i") private String paperName;//试卷名称
    @SerializedName("j") private String rules;//答题规则
    @SerializedName("k") private int didTitleNum;//已做题数
    /**
     * Java serialization walks this list, so the T elements must also be Serializable for disk
     * caching to succeed.
     */
    @SerializedName("as") private List<T> titleGroups;

    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public String getUserPaperId() {
        return userPaperId;
    }

    public void setUserPaperId(String userPaperId) {
        this.userPaperId = userPaperId;
    }

    public int getPaperType() {
        return paperType;
    }

    public void setPaperType(int paperType) {
        this.paperType = paperType;
    }

    public int getPaperState() {
        return paperState;
    }

    /**
     * Expects 0, 2, 4 or 100; the value is stored without any check.
     */
    public void setPaperState(int paperState) {
        this.paperState = paperState;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public long getUsedTime() {
        return usedTime;
    }

    public void setUsedTime(long usedTime) {
        this.usedTime = usedTime;
    }

    public int getTitleSum() {
        return titleSum;
    }

    public void setTitleSum(int titleSum) {
        this.titleSum = titleSum;
    }

    public long getCreatePaperTime() {
        return createPaperTime;
    }

    public String getPaperName() {
        return paperName;
    }

    public void setPaperName(String paperName) {
        this.paperName = paperName;
    }

    public String getRules() {
        return rules;
    }

    public void setRules(String rules) {
        this.rules = rules;
    }

    public int getDidTitleNum() {
        return didTitleNum;
    }

    /**
     * Not tied to titleSum or the list size; callers keep the three consistent.
     */
    public void setDidTitleNum(int didTitleNum) {
        this.didTitleNum = didTitleNum;
    }

    public List<T> getTitleGroups() {
        return titleGroups;
    }

    public void setTitleGroups(List<T> titleGroups) {
        this.titleGroups = titleGroups;
    }
}
