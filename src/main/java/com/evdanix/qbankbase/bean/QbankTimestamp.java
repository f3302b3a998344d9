/*
 * Server time reply; read resInfo only when state is 0.
 */
package com.evdanix.qbankbase.bean;

/**
 * 服务器时间（state 为 0 时 resInfo 有效）。
 */
public class QbankTimestamp {

    private int state;
    private ResInfo resInfo;

    public int getState() {
        return state;
    }

    public ResInfo getResInfo() {
        return resInfo;
    }

    public static class ResInfo {
        /**
         * Milliseconds, so it compares directly with System.currentTimeMillis().
         */
        private long timestamp;//毫秒

        public long getTimestamp() {
            return timestamp;
        }
    }
}
