package com.evdanix.qbankbase.bean;

/**
 * 考试记录（报告）（字段随读取它的列表和报告界面补上）。
 */
public class TitlesReport {
}
