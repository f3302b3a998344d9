/*
 * Checks whether a bean can open the live room or the replay. If it can, the bean is published
 * through the LVDataTransfer singleton, where the target activity reads it, before that activity
 * is started. When the flag checks fail, both jumps return false and have no side effects.
 */
package com.evdanix.living_sdk.living.ui.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evdanix.living_sdk.living.ui.record.DuiaRecordActivity;

import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.living.play.view.LivingActivity;

/**
 * 进入直播间和回放。action 标志：1 直播，2 不显示人数，4 回放，8 旁听（不能发言），32 展示互动，64 CC，
 * 128 展示互动（三分屏），256 CC 离线回放，512 VIP，1024 VIP 学员，2048 非 VIP（可咨询）。
 */
public class LivingVodHelper {
    public static boolean containAction(int actionConfig, int flag) {
        // True only when every bit of flag is set. With action 33 (1|32), flag 32 gives true and
        // flag 64 gives false, and a flag of 0 is always true.
        return (actionConfig & flag) == flag;
    }

    /** 进入直播间：要有直播标志和一种直播服务（展示互动或 CC） */
    public static boolean jumpLivingSDK(Context context, LivingVodBean livingBean) {
        if (!livingBean.containAction(1) || !(livingBean.containAction(32) || livingBean.containAction(64) || livingBean.containAction(128))) {
            return false;
        }
        LVDataTransfer.getInstance().setLvData(livingBean);
        Intent intent = new Intent(context, LivingActivity.class);
        // Starting an activity from a non-Activity context, such as the application, needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    /** 进入回放：要有回放标志、一种回放服务和回放房间号 */
    public static boolean jumpLivingHuiFang(Context activity, LivingVodBean livingBean) {
        // Action 260 (4|256) with a non-empty vodPlayUrl passes. Action 4 alone fails, and so does
        // 260 with a null or empty vodPlayUrl.
        if (!livingBean.containAction(4) || livingBean.vodPlayUrl == null || livingBean.vodPlayUrl.isEmpty()
                || !(livingBean.containAction(32) || livingBean.containAction(64) || livingBean.containAction(128) || livingBean.containAction(256))) {
            return false;
        }
        LVDataTransfer.getInstance().setLvData(livingBean);
        Intent intent = new Intent(activity, DuiaRecordActivity.class);
        if (!(activity instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(intent);
        return true;
    }
}
