package com.evdanix.tool_core.entity;

/**
 * 课程时间提示
 */
public class TimeMangerEntity {
}
