/*
 * Opens the stored notice for a clicked notification: the "notice_id" extra, which must be a
 * decimal number for Long.valueOf, selects the message handed to AppRouter.openNotice.
 */
package com.evdanix.ssx.app_ssx.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evdanix.notice.utils.NoticeHelper;
import com.evdanix.ssx.app_ssx.AppRouter;

/**
 * desc   : 消息通知点击广播
 */
public class NoticeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String id = intent.getStringExtra("notice_id");
        AppRouter.openNotice(context, NoticeHelper.getInstance().getMessageById(context, Long.valueOf(id)), "notice_index");
    }
}
