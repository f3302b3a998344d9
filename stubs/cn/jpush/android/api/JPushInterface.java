package cn.jpush.android.api;

import android.content.Context;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for JPush, the push service: it keeps the tags the app sets on this device (the server
 * pushes by tag) and answers at once with success (0); no push ever arrives.
 */
public class JPushInterface {

    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";

    private static Set<String> tags = new HashSet<>();

    public static void setTags(Context context, Set<String> newTags, TagAliasCallback callback) {
        tags = new HashSet<>(newTags);
        if (callback != null) {
            callback.gotResult(0, null, newTags);
        }
    }

    /** The tags this device is registered under. */
    public static Set<String> getTags() {
        return Collections.unmodifiableSet(tags);
    }
}
