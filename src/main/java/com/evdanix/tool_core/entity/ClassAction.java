package com.evdanix.tool_core.entity;

/**
 * 打卡活动
 */
public class ClassAction {
}
