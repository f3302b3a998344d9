package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.HashSet;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

/**
 * Part of the JPush stand-in: the receiver of tag-operation results, which arrive as
 * JPushInterface.ACTION_RECEIVE_MESSAGE broadcasts (sequence, error code, tags).
 */
public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only tag results are dispatched; no alias results or custom messages arrive, which JPush
        // passes to other callbacks.
        if (!JPushInterface.ACTION_RECEIVE_MESSAGE.equals(intent.getAction())) {
            return;
        }
        List<String> tags = intent.getStringArrayListExtra(JPushInterface.EXTRA_TAGS);
        onTagOperatorResult(context, new JPushMessage(intent.getIntExtra(JPushInterface.EXTRA_SEQUENCE, 0),
                intent.getIntExtra(JPushInterface.EXTRA_ERROR_CODE, 0), tags == null ? null : new HashSet<>(tags)));
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }
}
