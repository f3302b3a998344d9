package com.evdanix.qbankbase.bean;

/**
 * 用户在一个科目下的做题统计。
 */
public class UserSubjectStatistics {
}
