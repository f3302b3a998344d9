/*
 * Public fields with no logic; the caller fills them before sending.
 */
package com.evdanix.mock.entity;

/**
 * 模考直播、回放点击统计的请求参数
 */
public class AIMockStatisticRequestEntity {
    public int skuCode;
    public String activityUid;    // 模考 id
    public String buryPosition;   // 点击位置：3 直播，4 回放
    public String userId;
}
