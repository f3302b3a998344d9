/*
 * Logs the result of JPush tag operations: after the superclass has handled the callback, error
 * code 0 is logged at info level and any other code at error level with the code appended.
 */
package com.evdanix.ssx.app_ssx.receiver;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

public class SSXMessageReceiver extends JPushMessageReceiver {

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onTagOperatorResult(context, jPushMessage);
        if (jPushMessage.getErrorCode() == 0) {
           //执行成功
           Log.i("SSXMessageReceiver",jPushMessage+"");
        } else {
            //执行失败
            Log.e("SSXMessageReceiver",jPushMessage+" Tag设置失败"+",ErrorCode: "+ jPushMessage.getErrorCode());
        }
    }
}
