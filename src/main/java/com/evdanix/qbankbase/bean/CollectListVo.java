/*
 * One page of favourited questions, parsed by Gson from single-letter keys into readable fields
 * through @SerializedName.
 */
package com.evdanix.qbankbase.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 收藏的试题列表，一页。
 */
public class CollectListVo {

    @SerializedName("as") private List<CollectListItem> as;

    public List<CollectListItem> getAs() {
        return as;
    }

    /** 一道收藏的题：题干（HTML）和它出自的试卷。 */
    public static class CollectListItem {
        /**
         * Gson matches by the SerializedName value, so a Java field can be renamed freely, but
         * changing "a" to "e" here breaks parsing.
         */
        @SerializedName("a") private int titleId;
        @SerializedName("b") private String content;
        @SerializedName("c") private int type;//试卷类型
        @SerializedName("d") private String paperId;
        @SerializedName("e") private int template;

        public int getTitleId() {
            return titleId;
        }

        public String getContent() {
            return content;
        }

        public int getType() {
            return type;
        }

        public String getPaperId() {
            return paperId;
        }

        public int getTemplate() {
            return template;
        }
    }
}
