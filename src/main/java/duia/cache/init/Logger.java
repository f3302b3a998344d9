/*
 * Static logging facade that writes to Android LogCat under ImageLoader.TAG. Each public method
 * funnels into log(), which formats arguments and appends stack traces; debug output stays off
 * until setDebugEnabled(true).
 */
package duia.cache.init;

import android.util.Log;

import duia.cache.image.loader.ImageLoader;

/**
 * Logger for ImageLoader library
 */
public final class Logger {

    /**
     * Volatile so a flag changed on one thread is seen by logging calls on others.
     */
    private static volatile boolean printEnabled = true;
    private static volatile boolean debugEnabled = false;

    /**
     * Enables/disables debug-level logging
     *
     * @param flag Whether debug messages will be logged to LogCat
     */
    public static void setDebugEnabled(boolean flag) {
        debugEnabled = flag;
    }


    public static void debug(String message, Object... args) {
        if (debugEnabled) log(Log.DEBUG, null, message, args);
    }


    public static void info(String message, Object... args) {
        log(Log.INFO, null, message, args);
    }


    public static void warn(String message, Object... args) {
        log(Log.WARN, null, message, args);
    }

    public static void error(Throwable ex) {
        // Passes a null message and an empty argument array, so log() skips formatting and falls
        // back to the exception's own message.
        log(Log.ERROR, ex, null);
    }

    private static void log(int priority, Throwable ex, String message, Object... args) {
        if (!printEnabled) {
            return;
        }

        // Formatting runs only with arguments, so a message containing "%" but no arguments is
        // printed verbatim.
        if (args.length > 0) message = String.format(message, args);

        if (ex != null) {
            if (message == null) message = ex.getMessage();
            // Puts the message, then a newline, then the full stack trace text.
            message = String.format("%1$s\n%2$s", message, Log.getStackTraceString(ex));
        }

        Log.println(priority, ImageLoader.TAG, message);
    }

}
