package com.evdanix.ai_class.ui.aiclass.other;

/**
 * 课程观看记录更新了（课程刷新提示），学习页重新拉取课程列表
 */
public class RecordUpdatedEvent {
}
