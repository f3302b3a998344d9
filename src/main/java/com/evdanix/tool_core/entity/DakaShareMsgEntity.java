package com.evdanix.tool_core.entity;

/**
 * 打卡的自定义分享信息
 */
public class DakaShareMsgEntity {
}
