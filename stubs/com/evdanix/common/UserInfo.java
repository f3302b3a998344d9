package com.evdanix.common;

/**
 * Stand-in for the common library's current-user holder, which nothing in this build signs in
 * through: it answers a guest (id 0, not logged in).
 */
public class UserInfo {

    public static long getUserId() {
        return 0;
    }

    public static boolean isLogin() {
        return getUserId() > 0;
    }
}
