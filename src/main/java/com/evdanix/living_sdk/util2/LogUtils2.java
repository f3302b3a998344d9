/*
 * Error-logging helpers that print to Android logcat or, through the nested logger, to the Mars
 * xlog library, both gated by one shared static level. Messages longer than 4000 bytes are cut
 * into consecutive chunks, each printed as its own entry, so long text is written across several
 * entries.
 */
package com.evdanix.living_sdk.util2;

import android.util.Log;

import com.evdanix.living_sdk.util.DebugHelper;

/**
 * 日志工具类
 */

public class LogUtils2 {



    /**
     * 等级状态值
     * @see Log#VERBOSE
     * @see Log#DEBUG
     * @see Log#INFO
     * @see Log#WARN
     * @see Log#ERROR
     */
    private static int logLevel = 0;

    static {
        // Both branches set 9, which is above Log.ERROR (6), so error output is on whether or not
        // the build is debuggable.
        if (DebugHelper.isDebuggable()) {
            logLevel = 9;
        } else {
            //设置为0可关闭日志输出
            logLevel = 9;
        }
    }

    public static void logError(String message) {
        logError("ACME_LIVING", message);
    }


    public static void logError(String tag, String message) {
        // Log.ERROR is 6, so any level of 6 or more lets errors through.
        if (logLevel >= Log.ERROR) {
            printLog(Log.ERROR, tag, message);
        }
    }

    private static void printLog(int priority, String tag, String message) {
        if (message == null) {
            message = "log message is null";
        }

        // Length is measured in bytes of the default charset, not in characters.
        byte[] contentBytes = message.getBytes();

        final int length = contentBytes.length;// 内容字节长度
        final int maxLen = 4000;// 所能打印的每行最大长度

        if (length <= maxLen) {
            Log.println(priority, tag, message);
        } else {
            int offset = 0;
            // Example: a 9000-byte message prints chunks of 4000, 4000 and 1000 bytes; offset
            // advances by the full 4000 each pass and Math.min trims the last chunk.
            while (offset < length) {
                int len = Math.min(length - offset, maxLen);
                String contentLine = new String(contentBytes, offset, len);
                Log.println(priority, tag, contentLine);
                offset = offset + maxLen;// location的值已经偏移到下一次开始位置
            }
        }
    }

    /**
     * 用于处理XLog的分发逻辑
     */
    public static class XlogLogger {

        public static void logError(String message) {
            // Inside this nested class the call resolves to its own two-argument logError, so the
            // message goes to xlog, not logcat.
            logError("ACME_LIVING", message);
        }


        public static void logError(String tag, String message) {
            if (logLevel >= Log.ERROR) {
                printLog(Log.ERROR, tag, message);
            }
        }

        private static void printLog(int priority, String tag, String message) {
            if (message == null) {
                message = "log message is null";
            }

            byte[] contentBytes = message.getBytes();

            final int length = contentBytes.length;// 内容字节长度
            final int maxLen = 4000;// 所能打印的每行最大长度

            if (length <= maxLen) {
                dispatchXlog(priority, tag, message);
            } else {
                int offset = 0;
                while (offset < length) {
                    int len = Math.min(length - offset, maxLen);
                    String contentLine = new String(contentBytes, offset, len);
                    dispatchXlog(priority, tag, contentLine);
                    offset = offset + maxLen;// location的值已经偏移到下一次开始位置
                }
            }
        }

        /**
         * 类XLog的分发逻辑
         */
        private static void dispatchXlog(int priority, String tag, String msg) {
            // Priorities map to the matching xlog level; any other value, such as Log.ASSERT, is
            // logged at info level.
            switch (priority) {
                case Log.DEBUG:
                    com.tencent.mars.xlog.Log.d(tag, msg);
                    break;
                case Log.ERROR:
                    com.tencent.mars.xlog.Log.e(tag, msg);
                    break;
                case Log.INFO:
                    com.tencent.mars.xlog.Log.i(tag, msg);
                    break;
                case  Log.VERBOSE:
                    com.tencent.mars.xlog.Log.v(tag, msg);
                    break;
                case Log.WARN:
                    com.tencent.mars.xlog.Log.w(tag, msg);
                    break;
                default:
                    com.tencent.mars.xlog.Log.i(tag, msg);
                    break;
            }
        }
    }
}
