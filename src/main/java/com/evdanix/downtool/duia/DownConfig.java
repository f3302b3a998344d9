/*
 * Static fields, so both values start at 0, meaning not set, on every run.
 */
package com.evdanix.downtool.duia;

/**
 * 移动网络下缓存的设置（本次运行内）：mobileNetState 1 允许、2 不允许；mobileNetConfirmed 1 用户已确认过
 */
public class DownConfig {
    public static int mobileNetState;
    public static int mobileNetConfirmed;
}
