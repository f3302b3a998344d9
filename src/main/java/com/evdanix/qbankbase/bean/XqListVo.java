/*
 * Gson model of the section practice list: a top-level list of chapters, each holding its XqVo
 * sections.
 */
package com.evdanix.qbankbase.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 小节练习列表：大章节和它的小节。
 */
public class XqListVo {

    /**
     * No default is assigned, so this is null when the response lacks key as.
     */
    @SerializedName("as") private List<AsBeanX> as;

    public List<AsBeanX> getAs() {
        return as;
    }

    /** 一个大章节。 */
    public static class AsBeanX {
        @SerializedName("a") private int a;//章节编号
        @SerializedName("b") private String b;//章节名称
        /**
         * Also null when a chapter has no key as in the JSON.
         */
        @SerializedName("as") private List<XqVo> list;

        public int getA() {
            return a;
        }

        public String getB() {
            return b;
        }

        public List<XqVo> getList() {
            return list;
        }
    }
}
