/*
 * Maps the environment string in LivingConfig to the base address each getter serves, and turns
 * stored image paths into encoded absolute URLs. Every getter reads the environment afresh and
 * compares it case-insensitively against test, rdtest, release and local; any other value falls
 * through to that getter's default. The environment must be non-null, since equalsIgnoreCase is
 * called on it. All working methods are static, and the getInstance object holds no state.
 */
package com.evdanix.living_sdk.living.http;

import com.evdanix.living_sdk.config.LivingConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class HttpAsyncUtil {
    private static HttpAsyncUtil httpUtil = null;

    /**
     * Release and unrecognised environments both get the default host, so the release branch only
     * restates it. rdtest is detected by the negated else-if and takes the final else.
     */
    public static String getUrl() {
        String url = "http://api.classhub.example/duiaApp/";
        if (LivingConfig.getInstance().environment.equalsIgnoreCase("test")) {
            url = "http://api.sectest.classhub.example/duiaApp/";
        } else if (!LivingConfig.getInstance().environment.equalsIgnoreCase("rdtest")) {
            if (LivingConfig.getInstance().environment.equalsIgnoreCase("release")) {
                url = "http://api.classhub.example/duiaApp/";
            } else if (LivingConfig.getInstance().environment.equalsIgnoreCase("local")) {
                url = "http://api.test.classhub.example/duiaApp/";
            }
        } else {
            url = "http://api.rd.classhub.example/duiaApp/";
        }
        return url;
    }

    public static String getCacheUrl() {
        String url = "http://api.classhub.example/chatApp/";
        if (LivingConfig.getInstance().environment.equalsIgnoreCase("test")) {
            url = "http://api.sectest.classhub.example/chatApp/";
        } else if (!LivingConfig.getInstance().environment.equalsIgnoreCase("rdtest")) {
            if (LivingConfig.getInstance().environment.equalsIgnoreCase("release")) {
                url = "http://api.classhub.example/chatApp/";
            } else if (LivingConfig.getInstance().environment.equalsIgnoreCase("local")) {
                url = "http://api.test.classhub.example/chatApp/";
            }
        } else {
            url = "http://api.rd.classhub.example/chatApp/";
        }
        return url;
    }

    /**
     * Here the default differs from the release value: "release" yields the host root, while an
     * unrecognised environment keeps the chatApp path.
     */
    public static String getEUrl() {
        String url = "http://api.classhub.example/chatApp/";
        if (LivingConfig.getInstance().environment.equalsIgnoreCase("test")) {
            url = "http://api.sectest.classhub.example/";
        } else if (!LivingConfig.getInstance().environment.equalsIgnoreCase("rdtest")) {
            if (LivingConfig.getInstance().environment.equalsIgnoreCase("release")) {
                url = "http://api.classhub.example/";
            } else if (LivingConfig.getInstance().environment.equalsIgnoreCase("local")) {
                url = "http://api.test.classhub.example/";
            }
        } else {
            url = "http://api.rd.classhub.example/";
        }
        return url;
    }

    /**
     * Returns at the first match. Only release and unrecognised values use https; test and rdtest
     * use http, and local yields an empty string.
     */
    public static String getDuiaUrl() {
        if (LivingConfig.getInstance().environment.equalsIgnoreCase("test")) {
            return "http://ketang.api.test.classhub.example/";
        }
        if (LivingConfig.getInstance().environment.equalsIgnoreCase("rdtest")) {
            return "http://ketang.api.rd.classhub.example/";
        }
        if (LivingConfig.getInstance().environment.equalsIgnoreCase("release")) {
            return "https://ketang.api.classhub.example/";
        }
        if (LivingConfig.getInstance().environment.equalsIgnoreCase("local")) {
            return "";
        }
        return "https://ketang.api.classhub.example/";
    }

    /**
     * local maps to the same host as test; unrecognised values get the release host.
     */
    public static String getSSOUrl() {
        String url = "http://sso.classhub.example/";
        if (LivingConfig.getInstance().environment.equalsIgnoreCase("test")) {
            url = "http://sso.so.classhub.example/";
        } else if (!LivingConfig.getInstance().environment.equalsIgnoreCase("rdtest")) {
            if (LivingConfig.getInstance().environment.equalsIgnoreCase("release")) {
                url = "http://sso.classhub.example/";
            } else if (LivingConfig.getInstance().environment.equalsIgnoreCase("local")) {
                url = "http://sso.so.classhub.example/";
            }
        } else {
            url = "http://sso.rd.classhub.example/";
        }
        return url;
    }

    /**
     * Only test differs; release, local, rdtest and any other value all share the default host.
     */
    public static String getDownUrl() {
        String url = "http://tu.classhub.example/";
        if (LivingConfig.getInstance().environment.equalsIgnoreCase("test")) {
            url = "http://tu.so.classhub.example/";
        } else if (!LivingConfig.getInstance().environment.equalsIgnoreCase("rdtest")) {
            if (LivingConfig.getInstance().environment.equalsIgnoreCase("release")) {
                url = "http://tu.classhub.example/";
            } else if (LivingConfig.getInstance().environment.equalsIgnoreCase("local")) {
                url = "http://tu.classhub.example/";
            }
        } else {
            url = "http://tu.classhub.example/";
        }
        return url;
    }

    public static String getFileUrl(String url) {
        String httpUrl = "";
        if (url != null) {
            String fullUrl;
            if (url.startsWith("http://")) {
                fullUrl = url;
            } else {
                fullUrl = "http://tu.classhub.example/" + url;
                if (LivingConfig.getInstance().environment.equalsIgnoreCase("test")) {
                    fullUrl = "http://tu.so.classhub.example/" + url;
                } else if (!LivingConfig.getInstance().environment.equalsIgnoreCase("rdtest")) {
                    if (LivingConfig.getInstance().environment.equalsIgnoreCase("release")) {
                        fullUrl = "http://tu.classhub.example/" + url;
                    } else if (LivingConfig.getInstance().environment.equalsIgnoreCase("local")) {
                        fullUrl = "http://tu.classhub.example/" + url;
                    }
                } else {
                    fullUrl = "http://tu.classhub.example/" + url;
                }
            }
            // Percent-encode the whole URL, then restore the scheme and path separators
            try {
                fullUrl = URLEncoder.encode(fullUrl, "utf-8").replaceAll("\\+", "%20");
            } catch (UnsupportedEncodingException e) {
            }
            httpUrl = fullUrl.replaceAll("%3A", ":").replaceAll("%2F", "/");
        }
        return httpUrl;
    }

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static HttpAsyncUtil getInstance() {
        if (httpUtil == null) {
            httpUtil = new HttpAsyncUtil();
        }
        return httpUtil;
    }
}
