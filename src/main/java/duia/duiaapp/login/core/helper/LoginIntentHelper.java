/*
 * Holds one process-wide Bundle so that one screen can store launch arguments and another can read
 * them; getBundle returns null until setBundle runs.
 */
package duia.duiaapp.login.core.helper;

import android.os.Bundle;

public class LoginIntentHelper {

    public Bundle mBundle;


    private volatile static LoginIntentHelper mInstance = null;

    private LoginIntentHelper() {
    }

    //单例模式
    public static LoginIntentHelper getInstance() {
        // Double-checked locking; volatile on mInstance keeps other threads from seeing a
        // half-built instance.
        if (mInstance == null) {
            synchronized (LoginIntentHelper.class) {
                if (mInstance == null) {
                    mInstance = new LoginIntentHelper();
                }
            }
        }
        return mInstance;
    }

    public Bundle getBundle() {
        return mBundle;
    }

    public void setBundle(Bundle bundle) {
        this.mBundle = bundle;
    }
}
