/*
 * Carries the server time that TimeHelper turns into a clock offset.
 */
package com.evdanix.tool_core.entity;

/**
 * 服务器时间戳（毫秒）
 */
public class TimestampEntity {
    private long timestamp;

    public long getTimestamp() {
        return timestamp;
    }
}
