/*
 * Years that have papers, decoded by Gson from the "as" list.
 */
package com.evdanix.qbankbase.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 有试卷的年份列表。
 */
public class ListYearVo {

    @SerializedName("as") private List<Year> as;

    public List<Year> getAs() {
        return as;
    }

    /** 一个年份，-1 为全部。 */
    public static class Year {
        @SerializedName("a") private int year;

        /**
         * Public constructor lets entries be built in code as well as parsed, e.g. new Year(-1)
         * for all years.
         */
        public Year(int year) {
            this.year = year;
        }

        public int getYear() {
            return year;
        }
    }
}
