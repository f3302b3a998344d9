package com.evdanix.ai_class.event;

/**
 * 观看记录有变化，班级页重新拉取学习数据
 */
public class RefreshRecordEvent {
}
