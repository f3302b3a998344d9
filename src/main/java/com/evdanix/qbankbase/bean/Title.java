package com.evdanix.qbankbase.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 一道题；组合题（模板 4）的小题在 dataTitles 里。
 */
public class Title implements Serializable {

    @SerializedName("a") private int titleId;
    @SerializedName("b") private int titleTemplate;//题目模板，4 为组合题
    @SerializedName("c") private int titleState;//作答状态，5 为已作答
    @SerializedName("d") private String titleContent;//题干
    @SerializedName("as") private List<Answer> userAnswers;//用户的作答
    @SerializedName("bs") private List<FenluGroup> userFenluAnswers;//用户的分录作答
    @SerializedName("cs") private List<Title> dataTitles;//组合题的小题

    public int getTitleId() {
        return titleId;
    }

    public int getTitleTemplate() {
        return titleTemplate;
    }

    public int getTitleState() {
        return titleState;
    }

    public String getTitleContent() {
        return titleContent;
    }

    public List<Answer> getUserAnswers() {
        return userAnswers;
    }

    public List<FenluGroup> getUserFenluAnswers() {
        return userFenluAnswers;
    }

    public List<Title> getDataTitles() {
        return dataTitles;
    }

    /** 一个作答（选项或填空的内容）。 */
    public static class Answer implements Serializable {
        @SerializedName("a") private String answer;

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }
    }

    /** 分录题的一组分录（一个借贷组合），groupId 为组的序号。 */
    public static class FenluGroup implements Serializable {
        @SerializedName("a") private int groupId;
        @SerializedName("as") private List<Answer> fenluAnswers;

        public FenluGroup(int groupId) {
            this.groupId = groupId;
        }

        public int getGroupId() {
            return groupId;
        }

        public List<Answer> getFenluAnswers() {
            return fenluAnswers;
        }
    }
}
