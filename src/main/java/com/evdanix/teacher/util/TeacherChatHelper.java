/*
 * Builds a QQ chat link from teacher_chat_qq and starts it. When no installed app can handle the
 * link, it shows teacher_chat_no_qq instead.
 */
package com.evdanix.teacher.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.evdanix.teacher.R;

/**
 * 咨询老师：用 QQ 打开与咨询老师的会话；没有装 QQ 时提示。
 */
public class TeacherChatHelper {

    public static void openChat(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + context.getString(R.string.teacher_chat_qq)));
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an activity requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // resolveActivity returns null when no installed app handles the link.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            Toast.makeText(context, R.string.teacher_chat_no_qq, Toast.LENGTH_SHORT).show();
            return;
        }
        context.startActivity(intent);
    }
}
