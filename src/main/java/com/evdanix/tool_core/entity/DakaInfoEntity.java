package com.evdanix.tool_core.entity;

/**
 * 用户的打卡信息
 */
public class DakaInfoEntity {
}
