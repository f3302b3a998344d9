package com.evdanix.tool_core.entity;

/**
 * 打卡日历
 */
public class PunchCardCalendar {

    /**
     * 日历数据
     */
    public static class ResInfoBean {
    }
}
