/*
 * Error logging for the living SDK, to logcat and optionally to xlog.
 */
package duia.living.sdk.core.helper.common;

import android.util.Log;

/**
 * 直播 SDK 的日志。
 */
public class LoggerHelper {
    private static final String TAG = "LIVING";

    public static void e(String message) {
        Log.e(TAG, message);
    }

    /** location 为出处，如 "直播FloatWindowHelper>>行数:12"；toXlog 为 true 时也写入 xlog */
    public static void e(String message, String tag, boolean toXlog, String location) {
        // A null or empty tag falls back to LIVING; the output is the location, a space, then the
        // message.
        String logTag = tag == null || tag.isEmpty() ? TAG : tag;
        Log.e(logTag, location + " " + message);
        if (toXlog) {
            com.tencent.mars.xlog.Log.e(logTag, location + " " + message);
        }
    }
}
