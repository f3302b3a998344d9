package com.evdanix.tool_core.entity;

/**
 * 打卡活动的地址标记
 */
public class AddressMarkEntity {
}
