/*
 * Finishes every activity in the living room's stackList, iterating over a copy so the loop is
 * unaffected if the list changes as they finish.
 */
package duia.living.sdk.core.utils;

import android.app.Activity;

import duia.living.sdk.core.helper.jump.LVDataTransfer;

import java.util.ArrayList;

/**
 * 直播间与应用之间的跳转。
 */
public class LivingJumpAppUtils {

    /** 关闭直播间打开着的界面 */
    public static void shutLivingActivity() {
        for (Activity activity : new ArrayList<>(LVDataTransfer.getInstance().getForeverData().stackList)) {
            activity.finish();
        }
    }
}
