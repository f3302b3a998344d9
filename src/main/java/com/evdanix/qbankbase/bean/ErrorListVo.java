/*
 * One page of wrong-answer questions, decoded by Gson from the short keys a to d.
 */
package com.evdanix.qbankbase.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 错题列表，一页。
 */
public class ErrorListVo {

    @SerializedName("as") private List<ErrorListItem> as;

    public List<ErrorListItem> getAs() {
        return as;
    }

    /** 一道错题：题干（HTML）、做错次数和出自的试卷类型。 */
    public static class ErrorListItem {
        @SerializedName("a") private int titleId;
        @SerializedName("b") private String content;
        /**
         * Boxed Integer, unlike the other numeric fields, so a missing c key leaves it null rather
         * than 0; callers that unbox it must handle null.
         */
        @SerializedName("c") private Integer type;//试卷类型
        @SerializedName("d") private int count;//做错次数

        public int getTitleId() {
            return titleId;
        }

        public String getContent() {
            return content;
        }

        public Integer getType() {
            return type;
        }

        public int getCount() {
            return count;
        }
    }
}
