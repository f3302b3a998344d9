package com.evdanix.qbankbase.bean;

/**
 * 收藏的试题列表（字段随读取它的列表和报告界面补上）。
 */
public class CollectListVo {
}
