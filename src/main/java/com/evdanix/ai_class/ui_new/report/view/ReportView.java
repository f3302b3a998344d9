package com.evdanix.ai_class.ui_new.report.view;

/**
 * 学习报告页
 */
public interface ReportView {
    /** 我在班级学习排行中的名次，0 为未上榜 */
    void showRank(long classRank);
}
