/*
 * Concatenates two strings. concat first converts its prefix with String.valueOf, so a null prefix
 * becomes "null".
 */
package com.evdanix.duiba.kjb_lib.navigation;

/**
 * 拼接广播action和文件名，如 包名 + ".kjb.livingsdk"
 */
public class ActionNames {

    public static String join(String prefix, String suffix) {
        return prefix + suffix;
    }

    public static String concat(Object prefix, String suffix) {
        return String.valueOf(prefix) + suffix;
    }
}
