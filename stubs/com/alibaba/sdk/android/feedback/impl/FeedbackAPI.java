package com.alibaba.sdk.android.feedback.impl;

import android.content.Context;

import org.json.JSONObject;

/**
 * Stand-in for Alibaba's feedback SDK (a hosted feedback chat): it keeps the app key and the
 * extra user info it is given, and counts the times its feedback screen is asked for; it has no
 * screen of its own.
 */
public class FeedbackAPI {

    private static String appKey;
    private static JSONObject appExtInfo;
    private static int openCount;

    /**
     * The context and the secret are ignored in this stub, and only the key is kept; Alibaba's SDK
     * uses all three to set up the feedback service.
     */
    public static void init(Context context, String key, String secret) {
        appKey = key;
    }

    public static void setAppExtInfo(JSONObject extInfo) {
        appExtInfo = extInfo;
    }

    public static void openFeedbackActivity() {
        if (appKey == null) {
            throw new IllegalStateException("FeedbackAPI.init was not called");
        }
        openCount++;
    }

    public static int getOpenCount() {
        return openCount;
    }
}
