package com.evdanix.living_sdk.living.http;

import com.evdanix.living_sdk.config.LivingConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class HttpAsyncUtil {
    private static HttpAsyncUtil httpUtil = null;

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
        String app_cache_content1 = "http://api.classhub.example/chatApp/";
        if (LivingConfig.getInstance().environment.equalsIgnoreCase("test")) {
            app_cache_content1 = "http://api.sectest.classhub.example/chatApp/";
        } else if (!LivingConfig.getInstance().environment.equalsIgnoreCase("rdtest")) {
            if (LivingConfig.getInstance().environment.equalsIgnoreCase("release")) {
                app_cache_content1 = "http://api.classhub.example/chatApp/";
            } else if (LivingConfig.getInstance().environment.equalsIgnoreCase("local")) {
                app_cache_content1 = "http://api.test.classhub.example/chatApp/";
            }
        } else {
            app_cache_content1 = "http://api.rd.classhub.example/chatApp/";
        }
        return app_cache_content1;
    }

    public static String getEUrl() {
        String EUrl = "http://api.classhub.example/chatApp/";
        if (LivingConfig.getInstance().environment.equalsIgnoreCase("test")) {
            EUrl = "http://api.sectest.classhub.example/";
        } else if (!LivingConfig.getInstance().environment.equalsIgnoreCase("rdtest")) {
            if (LivingConfig.getInstance().environment.equalsIgnoreCase("release")) {
                EUrl = "http://api.classhub.example/";
            } else if (LivingConfig.getInstance().environment.equalsIgnoreCase("local")) {
                EUrl = "http://api.test.classhub.example/";
            }
        } else {
            EUrl = "http://api.rd.classhub.example/";
        }
        return EUrl;
    }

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

    public static String getSSOUrl() {
        String SOO = "http://sso.classhub.example/";
        if (LivingConfig.getInstance().environment.equalsIgnoreCase("test")) {
            SOO = "http://sso.so.classhub.example/";
        } else if (!LivingConfig.getInstance().environment.equalsIgnoreCase("rdtest")) {
            if (LivingConfig.getInstance().environment.equalsIgnoreCase("release")) {
                SOO = "http://sso.classhub.example/";
            } else if (LivingConfig.getInstance().environment.equalsIgnoreCase("local")) {
                SOO = "http://sso.so.classhub.example/";
            }
        } else {
            SOO = "http://sso.rd.classhub.example/";
        }
        return SOO;
    }

    public static String getDownUrl() {
        String file_down_content1 = "http://tu.classhub.example/";
        if (LivingConfig.getInstance().environment.equalsIgnoreCase("test")) {
            file_down_content1 = "http://tu.so.classhub.example/";
        } else if (!LivingConfig.getInstance().environment.equalsIgnoreCase("rdtest")) {
            if (LivingConfig.getInstance().environment.equalsIgnoreCase("release")) {
                file_down_content1 = "http://tu.classhub.example/";
            } else if (LivingConfig.getInstance().environment.equalsIgnoreCase("local")) {
                file_down_content1 = "http://tu.classhub.example/";
            }
        } else {
            file_down_content1 = "http://tu.classhub.example/";
        }
        return file_down_content1;
    }

    public static String getFileUrl(String url) {
        String httpUrl = "";
        if (url != null) {
            String app_file_content1;
            if (url.startsWith("http://")) {
                app_file_content1 = url;
            } else {
                app_file_content1 = "http://tu.classhub.example/" + url;
                if (LivingConfig.getInstance().environment.equalsIgnoreCase("test")) {
                    app_file_content1 = "http://tu.so.classhub.example/" + url;
                } else if (!LivingConfig.getInstance().environment.equalsIgnoreCase("rdtest")) {
                    if (LivingConfig.getInstance().environment.equalsIgnoreCase("release")) {
                        app_file_content1 = "http://tu.classhub.example/" + url;
                    } else if (LivingConfig.getInstance().environment.equalsIgnoreCase("local")) {
                        app_file_content1 = "http://tu.classhub.example/" + url;
                    }
                } else {
                    app_file_content1 = "http://tu.classhub.example/" + url;
                }
            }
            // Percent-encode the whole URL, then restore the scheme and path separators
            try {
                app_file_content1 = URLEncoder.encode(app_file_content1, "utf-8").replaceAll("\\+", "%20");
            } catch (UnsupportedEncodingException e) {
            }
            httpUrl = app_file_content1.replaceAll("%3A", ":").replaceAll("%2F", "/");
        }
        return httpUrl;
    }

    public static HttpAsyncUtil getInstance() {
        if (httpUtil == null) {
            httpUtil = new HttpAsyncUtil();
        }
        return httpUtil;
    }
}
