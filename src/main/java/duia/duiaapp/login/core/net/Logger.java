/*
 * Two log paths: i uses the caller's tag, while X.e always uses DUIA_LOGIN.
 */
package duia.duiaapp.login.core.net;

/**
 * 登录模块日志：Logger.i 写 Android 日志，Logger.X 写 xlog（会随日志上传）。
 */
public class Logger {

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }

    public static class X {
        private static final String TAG = "DUIA_LOGIN";

        public static void e(String msg) {
            com.tencent.mars.xlog.Log.e(TAG, msg);
        }

        public static void i(String tag, String msg) {
            com.tencent.mars.xlog.Log.i(tag, msg);
        }
    }
}
