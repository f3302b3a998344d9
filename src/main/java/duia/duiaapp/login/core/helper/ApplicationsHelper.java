/*
 * Asks the framework's ActivityThread on every call, so no reference is stored.
 */
package duia.duiaapp.login.core.helper;

import android.app.ActivityThread;
import android.app.Application;

/**
 * 登录模块取 Application 的入口：每次都取当前进程的 Application，不需要初始化。
 */
public class ApplicationsHelper {

    public static Application context() {
        return ActivityThread.currentApplication();
    }
}
