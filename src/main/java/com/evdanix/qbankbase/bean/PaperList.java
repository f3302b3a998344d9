/*
 * List of papers decoded by Gson from "as"; each item reuses SpecialPracticealBean's fields and
 * adds two score strings.
 */
package com.evdanix.qbankbase.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 试卷列表。
 */
public class PaperList {

    @SerializedName("as") private List<PaperListItem> paperList;

    public List<PaperListItem> getPaperList() {
        return paperList;
    }

    /** 列表中的一份试卷：试卷编号、名称、作答状态等见 SpecialPracticealBean，另有成绩。 */
    public static class PaperListItem extends SpecialPracticealBean {
        /**
         * Both scores stay strings as sent, so parse them before doing arithmetic.
         */
        @SerializedName("r") private String grade;//得分（真题卷）
        @SerializedName("s") private String score;//总分

        public String getGrade() {
            return grade;
        }

        public String getScore() {
            return score;
        }
    }
}
