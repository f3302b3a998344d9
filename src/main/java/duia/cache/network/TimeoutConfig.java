package duia.cache.network;

import android.content.Context;

/**
 * Holds connection and read timeouts in milliseconds plus the application context.
 */
public class TimeoutConfig implements ConfigBase {

    protected final Context appContext;
    protected final int connectTimeout;
    protected final int readTimeout;

    /**
     * @param context Application context
     */
    public TimeoutConfig(Context context) {
        // Defaults are a 5000 ms connect timeout and a 20000 ms read timeout.
        this(context, 5000, 20000);
    }

    /**
     * @param context        Application context
     * @param connectTimeout Connection timeout in milliseconds. Default is 5000 ms.
     * @param readTimeout    Socket timeout in milliseconds. Default is 20000 ms.
     */
    public TimeoutConfig(Context context, int connectTimeout, int readTimeout) {
        // Keeps the application context rather than the passed one, so an Activity is not held by
        // this config.
        this.appContext = context.getApplicationContext();
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
    }
}
