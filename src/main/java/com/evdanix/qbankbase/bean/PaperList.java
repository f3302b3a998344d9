package com.evdanix.qbankbase.bean;

/**
 * 试卷列表。
 */
public class PaperList {

    /** 列表中的一份试卷。 */
    public static class PaperListItem {
    }
}
