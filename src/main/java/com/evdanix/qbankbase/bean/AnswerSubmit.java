/*
 * Gson payload for submitting or saving an answered paper. It holds paper-level fields and a list
 * of per-question answers, each question carrying both choice answers and journal-entry answers,
 * all under short JSON keys.
 */
package com.evdanix.qbankbase.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 提交试卷bean
 */
public class AnswerSubmit {
    /**
     * Only the SerializedName keys reach the JSON; renaming a Java field keeps the wire format,
     * while changing a key changes it.
     */
    @SerializedName("a")  private String userPaperId;//试卷编号
    @SerializedName("b")  private int paperType;//试卷类型
    @SerializedName("c")  private int skuId;//帐号sku
    @SerializedName("d")  private int submitType;//点击按钮提交还是保存提交
    @SerializedName("e")  private long usedTime;//做题用了多长时间
    /**
     * Serialized under "as", the same key AnswerTitle uses for its user answers; the nesting keeps
     * them apart.
     */
    @SerializedName("as")  private List<AnswerTitle> answerTitles;//试卷下题目列表
 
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

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public int getSubmitType() {
        return submitType;
    }

    public void setSubmitType(int submitType) {
        this.submitType = submitType;
    }

    public long getUsedTime() {
        return usedTime;
    }

    public void setUsedTime(long usedTime) {
        this.usedTime = usedTime;
    }

    public List<AnswerTitle> getAnswerTitles() {
        return answerTitles;
    }

    public void setAnswerTitles(List<AnswerTitle> answerTitles) {
        this.answerTitles = answerTitles;
    }

    /**
     * One question's submitted state, nested inside the paper's answer list.
     */
    public static class AnswerTitle{
        @SerializedName("a")  private int titleId;//编号
        @SerializedName("b")  private String titleState;//状态
        /**
         * Choice answers and journal-entry answers are separate lists, under "as" and "bs".
         */
        @SerializedName("as")  private List<Title.Answer> userAnswers;//用户选择的答案
        /**
         * Score travels as a string rather than a number.
         */
        @SerializedName("c")  private String userScore;//用户得分
        @SerializedName("bs")  private List<Title.FenluGroup> userFenluAnswers;//分录答案

        public int getTitleId() {
            return titleId;
        }

        public void setTitleId(int titleId) {
            this.titleId = titleId;
        }

        public String getTitleState() {
            return titleState;
        }

        public void setTitleState(String titleState) {
            this.titleState = titleState;
        }

        public String getUserScore() {
            return userScore;
        }

        public void setUserScore(String userScore) {
            this.userScore = userScore;
        }

        public List<Title.Answer> getUserAnswers() {
            return userAnswers;
        }

        public void setUserAnswers(List<Title.Answer> userAnswers) {
            this.userAnswers = userAnswers;
        }

        public List<Title.FenluGroup> getUserFenluAnswers() {
            return userFenluAnswers;
        }

        public void setUserFenluAnswers(List<Title.FenluGroup> userFenluAnswers) {
            this.userFenluAnswers = userFenluAnswers;
        }
    }
}
