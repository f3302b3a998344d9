/*
 * Puts the app's package name in front of the suffix; for example, package a.b with suffix .x
 * gives a.b.x.
 */
package com.evdanix.living_sdk.util;

/**
 * 与应用之间小能客服广播的 action：应用包名加后缀。
 */
public class XiaonengBroadcast {

    public static String buildActionWithPackage(String suffix) {
        return ApplicationHolder.getApplication().getPackageName() + suffix;
    }
}
