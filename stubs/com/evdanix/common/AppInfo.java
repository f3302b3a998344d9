package com.evdanix.common;

/**
 * Stand-in for the common library's host-app info: this app (type 17) in its release environment,
 * with no channel set.
 */
public class AppInfo {

    /** The environment flag the host was built with; 0 is neither of the flags VideoHelper knows. */
    public static int getEnvFlag() {
        return 0;
    }

    public static int getAppId() {
        return 17;
    }

    public static String getChannel() {
        return "";
    }
}
