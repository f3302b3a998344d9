/*
 * Carries the report shown after a paper is handed in. Gson fills every field and the class only
 * exposes getters. Whether scoreOrRate and the chart points are scores or percentages depends on
 * the paper, not on anything stored here.
 */
package com.evdanix.qbankbase.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 一次交卷的报告：交卷时间、用时、得分或正确率，全体的平均、最高分和排名，以及最近几次的成绩（折线图）。
 */
public class TitlesReport {

    @SerializedName("a") private long submitTime;//交卷时间，毫秒
    @SerializedName("b") private long finishTime;//用时，秒
    @SerializedName("c") private double scoreOrRate;//得分（按分数的试卷）或正确率（%）
    @SerializedName("d") private double allAverageScoreOrRate;//全体平均
    @SerializedName("e") private double allHighScore;//全体最高
    @SerializedName("f") private int allRank;//排名
    /**
     * One entry per recent attempt, in the order the server sends. This is null if key as is
     * missing.
     */
    @SerializedName("as") private List<as> chartData;//最近几次的成绩

    public long getSubmitTime() {
        return submitTime;
    }

    public long getFinishTime() {
        return finishTime;
    }

    public double getScoreOrRate() {
        return scoreOrRate;
    }

    public double getAllAverageScoreOrRate() {
        return allAverageScoreOrRate;
    }

    public double getAllHighScore() {
        return allHighScore;
    }

    public int getAllRank() {
        return allRank;
    }

    public List<as> getChartData() {
        return chartData;
    }

    /** 折线图的一个点：一次作答的得分或正确率。 */
    public static class as {
        /**
         * Read with the same meaning as scoreOrRate in the same report: a score, or a percentage.
         */
        @SerializedName("a") private double rightRateOrScore;

        public double getRightRateOrScore() {
            return rightRateOrScore;
        }
    }
}
