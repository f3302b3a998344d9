package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for JPush, the push service: it keeps the tags the app sets on this device (the server
 * pushes by tag) and answers at once with success (0). A push arrives only when a test delivers one
 * (receiveNotification, openNotification): like JPush, the stand-in broadcasts it to the app's
 * receivers. Results of tag operations reach JPushMessageReceivers as ACTION_RECEIVE_MESSAGE
 * broadcasts (sequence, error code, tags).
 */
public class JPushInterface {

    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_SEQUENCE = "cn.jpush.android.SEQUENCE";
    public static final String EXTRA_ERROR_CODE = "cn.jpush.android.ERROR_CODE";
    public static final String EXTRA_TAGS = "cn.jpush.android.TAGS";

    private static Set<String> tags = new HashSet<>();

    /**
     * Calls back at once with code 0 and checks no tag, while JPush answers later and rejects
     * invalid tags with a nonzero code.
     */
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

    /** A push notification arrives; extras is the JSON the server sent with it. */
    public static void receiveNotification(Context context, int notificationId, String extras) {
        context.sendBroadcast(new Intent(ACTION_NOTIFICATION_RECEIVED).setPackage(context.getPackageName())
                .putExtra(EXTRA_NOTIFICATION_ID, notificationId).putExtra(EXTRA_EXTRA, extras));
    }

    /** The user taps a push notification. */
    public static void openNotification(Context context, String extras) {
        context.sendBroadcast(new Intent(ACTION_NOTIFICATION_OPENED).setPackage(context.getPackageName())
                .putExtra(EXTRA_EXTRA, extras));
    }
}
