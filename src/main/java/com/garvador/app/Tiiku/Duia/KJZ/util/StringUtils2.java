/*
 * Small static string helpers for URL encoding, joining and blank checks, used by the other
 * utilities.
 */
package com.garvador.app.Tiiku.Duia.KJZ.util;

import java.net.URLEncoder;

public class StringUtils2 {


	 /**
     * URLEncode，空格编码为%20，保留":"和"/"
     *
     * @param str
     * @return String UrlEncode转码后的信息，失败时为空串
     */
    public static String urlEncode(String str)  {
        String nickName = "";
        try {
            // URLEncoder turns spaces into "+", which are then replaced with %20; a literal plus
            // was already encoded as %2B and is untouched. Example: "a b:c/d" becomes
            // "a+b%3Ac%2Fd", and then "a%20b:c/d". Any exception, including a null input, returns
            // "".
            nickName = URLEncoder.encode(str, "utf-8").replaceAll("\\+", "%20");
            nickName = nickName.replaceAll("%3A",":").replaceAll("%2F", "/");
        } catch (Exception e) {

        }
        return nickName;

    }

    public static String concat(String... params) {
		// A null array gives ""; a null element is appended as the text "null".
		if(params==null) {
			return "";
		}
		StringBuilder builder = new StringBuilder();
		for (String string : params) {
			builder.append(string);
		}
    	return builder.toString();
    }

	/**
	 * 判断字符串不为空
	 * 
	 * @param input
	 * @return
	 */
	public static boolean isNotBlank(String input) {
		if (null == input || "".equals(input.trim())) {
			return false;
		}
		return true;
	}

	

	
	
}
