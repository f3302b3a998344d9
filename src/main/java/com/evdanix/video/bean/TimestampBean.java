/*
 * Single private long with no accessors, so only reflection can reach it.
 */
package com.evdanix.video.bean;

/**
 * 服务器时间
 */
public class TimestampBean {
    private long timestamp;
}
