/*
 * String helpers: an emptiness test, concatenation of arbitrary objects, URL encoding that keeps
 * URL separators, and substring counting.
 */
package com.evdanix.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class StringUtils2 {

    public static boolean isEmpty(String str) {
        // The literal text "null" also counts as empty, so a value stringified from null is
        // treated as missing.
        return str == null || str.length() == 0 || "null".equals(str) || "".equals(str);
    }

    /**
     * Appends each argument's toString in order and skips null elements: join("a", null, 3) gives
     * "a3".
     */
    public static String join(Object... args) {
        if (args == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (Object arg : args) {
            if (arg == null) {
                builder.append("");
            } else {
                builder.append(arg.toString());
            }
        }

        String ret = builder.toString();
        builder.delete(0, builder.length());
        return ret;
    }

    // 处理url中特殊字符
    public static String urlEncode(String url) {
        String result = "";
        try {
            // Encodes as UTF-8, turns form-style + into %20, then restores :, /, ?, = and @, so "a
            // b/c?x=1" becomes "a%20b/c?x=1".
            result = URLEncoder.encode(url, "utf-8").replaceAll("\\+", "%20");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result.replaceAll("%3A", ":").replaceAll("%2F", "/").replaceAll("%3F", "?").replaceAll("%3D", "=").replaceAll("%40", "@");
    }

    /**
     * 统计一个字符串或字符串片段在当前串中出现的次数
     * @param source
     * @param find
     * @return 出现次数，当前串或是片断为空时为0
     */
    public static int countOccurrences(CharSequence source, CharSequence find) {
        int c = 0;
        String string = source.toString();
        String findString = find.toString();

        // Counts non-overlapping matches by cutting the string after each hit: "aaaa" with "aa"
        // gives 2. Both arguments must be non-null.
        if (findString.length() != 0 && string.indexOf(findString) != -1) {
            while (string.indexOf(findString) != -1) {
                string = string.substring(string.indexOf(findString) + find.length());
                c++;
            }
        }
        return c;
    }
}
