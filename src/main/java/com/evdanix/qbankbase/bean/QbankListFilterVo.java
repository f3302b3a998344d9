/*
 * Filter options parsed by Gson from a JSON string; each FilterItem pairs a paper type with its
 * label.
 */
package com.evdanix.qbankbase.bean;

import java.util.ArrayList;

/**
 * 列表筛选项（来自字符串资源里的 JSON）。
 */
public class QbankListFilterVo {

    /**
     * Null if the JSON has no list key.
     */
    private ArrayList<FilterItem> list;

    public ArrayList<FilterItem> getList() {
        return list;
    }

    public static class FilterItem {
        private int type;//试卷类型，3 为会员专享
        private String name;

        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }
    }
}
