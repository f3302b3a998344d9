package com.evdanix.qbankbase.bean;

/**
 * 考点（章节）列表（字段随读取它的列表和报告界面补上）。
 */
public class ExampointListVo {
}
