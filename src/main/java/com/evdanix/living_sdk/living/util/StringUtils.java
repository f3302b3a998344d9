/*
 * Returns the text unchanged, or an empty string when it is null.
 */
package com.evdanix.living_sdk.living.util;

/**
 * 字符串工具。
 */
public class StringUtils {

    /** null 当作 "" */
    public static String subStrNull(String text) {
        return text == null ? "" : text;
    }
}
