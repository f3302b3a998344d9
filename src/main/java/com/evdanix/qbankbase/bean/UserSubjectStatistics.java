/*
 * Read-only statistics for the current subject, filled by Gson: questions done and wrong, three
 * sources for the exam date, and the target score.
 */
package com.evdanix.qbankbase.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 用户在一个科目下的做题统计，以及考试日期和目标分数（日期为毫秒时间戳，0 为未设置）。
 */
public class UserSubjectStatistics {

    @SerializedName("a") private int userTotalNum;//已做题数
    @SerializedName("b") private int userWrongNum;//做错题数
    @SerializedName("c") private long accurateExamDate;//所选城市的准确考试日期
    /**
     * Here "unset" is -100, not 0, so a check for 0 alone would treat an unset date as a real
     * timestamp.
     */
    @SerializedName("d") private long userExamDate;//用户设置的考试日期，-100 为未设置
    @SerializedName("e") private long comExamDate;//系统给出的预计考试日期
    @SerializedName("f") private double targetScore;//目标分数
    /**
     * A missing key g leaves this false.
     */
    @SerializedName("g") private boolean openDayAndScorePage;//首页是否显示考试天数和目标分数页

    public int getUserTotalNum() {
        return userTotalNum;
    }

    public int getUserWrongNum() {
        return userWrongNum;
    }

    public long getAccurateExamDate() {
        return accurateExamDate;
    }

    public long getUserExamDate() {
        return userExamDate;
    }

    public long getComExamDate() {
        return comExamDate;
    }

    public double getTargetScore() {
        return targetScore;
    }

    public boolean isOpenDayAndScorePage() {
        return openDayAndScorePage;
    }
}
