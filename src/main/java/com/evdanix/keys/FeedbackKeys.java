/*
 * Holds the app key and secret used for the feedback service.
 */
package com.evdanix.keys;

/**
 * 意见反馈（阿里反馈）的应用 key。
 */
public class FeedbackKeys {

    public static final String APP_KEY = "YOUR_FEEDBACK_APP_KEY";
    public static final String APP_SECRET = "YOUR_FEEDBACK_APP_SECRET";
}
