package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Part of the ShareSDK stand-in: the platforms by name. Which platform clients are installed, and
 * with which account, is set only by setClientAccount (a test's own call); none are by default.
 */
public class ShareSDK {
    private static final Map<String, PlatformDb> clientAccounts = new HashMap<>();

    /**
     * initSDK does nothing in this stub, unlike ShareSDK, whose initSDK sets the SDK up for the
     * given context before any platform is used.
     */
    public static void initSDK(Context context) {
    }

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }

    /** Installs a platform's client signed in with the given account; a null userId uninstalls it. */
    public static synchronized void setClientAccount(String platformName, String userId, String userName, String userIcon) {
        if (userId == null) {
            clientAccounts.remove(platformName);
        } else {
            clientAccounts.put(platformName, new PlatformDb(userId, userName, userIcon));
        }
    }

    static synchronized PlatformDb clientAccount(String platformName) {
        return clientAccounts.get(platformName);
    }
}
