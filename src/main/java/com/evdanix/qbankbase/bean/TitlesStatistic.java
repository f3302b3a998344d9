package com.evdanix.qbankbase.bean;

/**
 * 试卷的统计信息，T 为题或题组（字段随读取它的报告界面补上）。
 */
public class TitlesStatistic<T> {
}
