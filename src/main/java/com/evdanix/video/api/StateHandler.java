/*
 * Routes each message by the int "state" in its data Bundle: 0 calls onSuccess with msg.what and
 * the Bundle, and any other value calls onFailure with "stateInfo", or a fixed text when that is
 * empty. Both hooks do nothing here and are meant to be overridden.
 */
package com.evdanix.video.api;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

public class StateHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Bundle bundle = msg.getData();
        // A Bundle without "state" yields 0 and is treated as success.
        int state = bundle.getInt("state");
        if (state == 0) {
            onSuccess(msg.what, bundle);
        } else {
            String stateInfo = bundle.getString("stateInfo");
            if (TextUtils.isEmpty(stateInfo)) {
                onFailure("失败");
            } else {
                onFailure(stateInfo);
            }
        }
    }

    public void onSuccess(int type, Bundle bundle) {}

    public void onFailure(String msg) {}
}
