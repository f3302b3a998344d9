/*
 * Models one question as Gson reads it from the server, and as it passes between screens through
 * Serializable: stem, options, the user's and the correct answers, analysis, points and score. A
 * composite question keeps its sub-questions as further Title objects in dataTitles. Accounting
 * entry questions keep their answers as FenluGroup lists of FenluAnswer rows instead of plain
 * Answer lists. setUserAnswers derives titleState from the answers it is given, so saving answers
 * through it keeps the answered flag in step. setTitleState overwrites the flag directly.
 */
package com.evdanix.qbankbase.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 一道题；组合题（模板 4）的小题在 dataTitles 里。
 * 模板：1 单选，2 多选，3 判断，10 不定项，7 填空（输入），8 填空（选择），4 材料，5 分录，6 简答，9 匹配。
 * 作答状态：-1/2 未做，5 已作答，0 错，1 对；判分时 -100 为已给分。
 */
public class Title implements Serializable {

    @SerializedName("a") private int titleId;
    @SerializedName("b") private int titleTemplate;//题目模板，4 为组合题
    @SerializedName("c") private int titleState;//作答状态，5 为已作答
    @SerializedName("d") private String titleDes;//题干
    @SerializedName("e") private String titleTypeName;//题型名称
    @SerializedName("f") private String titleAnalyze;//文字解析
    @SerializedName("g") private String titleAudioAnalyze;//音频解析地址
    @SerializedName("h") private String titleVideoAnalyze;//视频解析的查询参数
    @SerializedName("i") private double titleScore;//本题分值
    @SerializedName("j") private double userScore;//用户得分
    @SerializedName("k") private int collect;//1 为已收藏
    @SerializedName("as") private List<Answer> userAnswers;//用户的作答
    @SerializedName("bs") private List<FenluGroup> userFenluAnswers;//用户的分录作答
    /**
     * Each sub-question is a full Title with its own state, answers and score, so code that walks
     * a template 4 question has to go into this list.
     */
    @SerializedName("cs") private List<Title> dataTitles;//组合题的小题
    @SerializedName("ds") private List<Option> options;//选项
    @SerializedName("es") private List<Answer> rightAnswers;//正确答案
    @SerializedName("fs") private List<FenluGroup> rightFenluAnswers;//分录的正确答案
    @SerializedName("gs") private List<Point> points;//考点
    /**
     * transient, so both Gson and Java serialization skip it. A Title rebuilt from JSON or passed
     * through an Intent always starts with the analysis collapsed.
     */
    private transient boolean showJiexi;//是否已展开解析

    public int getTitleId() {
        return titleId;
    }

    public int getTitleTemplate() {
        return titleTemplate;
    }

    public int getTitleState() {
        return titleState;
    }

    /**
     * Overwrites the state without looking at the answers. A later setUserAnswers call overwrites
     * it again when the paper state is 0 or 2.
     */
    public void setTitleState(int titleState) {
        this.titleState = titleState;
    }

    public String getTitleDes() {
        return titleDes;
    }

    public String getTitleTypeName() {
        return titleTypeName;
    }

    public String getTitleAnalyze() {
        return titleAnalyze;
    }

    public String getTitleAudioAnalyze() {
        return titleAudioAnalyze;
    }

    public String getTitleVideoAnalyze() {
        return titleVideoAnalyze;
    }

    public double getTitleScore() {
        return titleScore;
    }

    public double getUserScore() {
        return userScore;
    }

    /**
     * Stored as given, with no check against titleScore.
     */
    public void setUserScore(double userScore) {
        this.userScore = userScore;
    }

    public int getCollect() {
        return collect;
    }

    /**
     * Changes only the in-memory value. Nothing here sends the change to the server.
     */
    public void setCollect(int collect) {
        this.collect = collect;
    }

    public List<Answer> getUserAnswers() {
        return userAnswers;
    }

    /**
     * 保存作答；作答中的试卷（状态 0、2）有内容即为已作答（5），清空则回到未做（2）。
     */
    public void setUserAnswers(List<Answer> userAnswers, int paperState) {
        // The list is stored even when it is null, and also when the paper state leaves titleState
        // untouched.
        this.userAnswers = userAnswers;
        // For any other paper state the answers are saved, but titleState keeps its value, such as
        // 0 or 1 after grading.
        if (paperState == 0 || paperState == 2) {
            boolean empty = true;
            // A null list counts as empty and gives state 2.
            if (userAnswers != null) {
                for (Answer answer : userAnswers) {
                    // One non-empty entry is enough, and null entries and empty strings are
                    // ignored. For example, answers "" and "B" give 5, while "" and a null entry
                    // give 2.
                    if (answer != null && answer.getAnswer() != null && answer.getAnswer().length() > 0) {
                        empty = false;
                    }
                }
            }
            titleState = empty ? 2 : 5;
        }
    }

    public List<FenluGroup> getUserFenluAnswers() {
        return userFenluAnswers;
    }

    public void setUserFenluAnswers(List<FenluGroup> userFenluAnswers) {
        this.userFenluAnswers = userFenluAnswers;
    }

    public List<Title> getDataTitles() {
        return dataTitles;
    }

    public List<Option> getOptions() {
        return options;
    }

    public List<Answer> getRightAnswers() {
        return rightAnswers;
    }

    public List<FenluGroup> getRightFenluAnswers() {
        return rightFenluAnswers;
    }

    public List<Point> getPoints() {
        return points;
    }

    public boolean isShowJiexi() {
        return showJiexi;
    }

    public void setShowJiexi(boolean showJiexi) {
        this.showJiexi = showJiexi;
    }

    /** 一个作答（选项的标号或填空的内容）。 */
    public static class Answer implements Serializable {
        /**
         * Defaults to an empty string. An Answer made with new, or read from JSON without key a,
         * counts as unanswered in setUserAnswers.
         */
        @SerializedName("a") private String answer = "";

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }
    }

    /** 一个选项：序号和内容。 */
    public static class Option implements Serializable {
        @SerializedName("a") private int optionId;
        @SerializedName("b") private String optionDes;

        public int getOptionId() {
            return optionId;
        }

        public String getOptionDes() {
            return optionDes;
        }
    }

    /** 题目所属的考点。 */
    public static class Point implements Serializable {
        @SerializedName("a") private int pointId;
        @SerializedName("b") private String pointName;

        public int getPointId() {
            return pointId;
        }

        public String getPointName() {
            return pointName;
        }
    }

    /** 分录题的一组分录（一个借贷组合），groupId 为组的序号。 */
    public static class FenluGroup implements Serializable {
        /**
         * Has a setter, unlike most fields in Title, so entry groups can be built and numbered on
         * the device as well as read from JSON.
         */
        @SerializedName("a") private int groupId;
        @SerializedName("as") private List<FenluAnswer> fenluAnswers;

        public int getGroupId() {
            return groupId;
        }

        public void setGroupId(int groupId) {
            this.groupId = groupId;
        }

        public List<FenluAnswer> getFenluAnswers() {
            return fenluAnswers;
        }

        public void setFenluAnswers(List<FenluAnswer> fenluAnswers) {
            this.fenluAnswers = fenluAnswers;
        }
    }

    /** 一行分录：借或贷、科目、金额（-9999 为未填）。 */
    public static class FenluAnswer implements Serializable {
        @SerializedName("a") private int fenluAnswerId;
        @SerializedName("b") private String fenluAnswerType;
        @SerializedName("c") private String fenluAnswerSubject;
        /**
         * -9999 marks an amount that is not filled in. It stays when the object is made with new
         * or when key d is missing from the JSON, so code that reads the amount has to treat -9999
         * as blank, not as a number.
         */
        @SerializedName("d") private double fenluAnswerMoney = -9999;

        public int getFenluAnswerId() {
            return fenluAnswerId;
        }

        public void setFenluAnswerId(int fenluAnswerId) {
            this.fenluAnswerId = fenluAnswerId;
        }

        public String getFenluAnswerType() {
            return fenluAnswerType;
        }

        public void setFenluAnswerType(String fenluAnswerType) {
            this.fenluAnswerType = fenluAnswerType;
        }

        public String getFenluAnswerSubject() {
            return fenluAnswerSubject;
        }

        public void setFenluAnswerSubject(String fenluAnswerSubject) {
            this.fenluAnswerSubject = fenluAnswerSubject;
        }

        public double getFenluAnswerMoney() {
            return fenluAnswerMoney;
        }

        public void setFenluAnswerMoney(double fenluAnswerMoney) {
            this.fenluAnswerMoney = fenluAnswerMoney;
        }
    }
}
