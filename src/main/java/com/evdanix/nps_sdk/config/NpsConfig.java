/*
 * Holds the NPS environment choice and the entry points built around it. setEnvironment stores the
 * environment number in preferences and retries any pending failed score. getApiBaseUrl and
 * getKetangBaseUrl read that number back to choose a host, and NpsApi calls them when it first
 * builds its clients. The class also sends share broadcasts under an action prefixed with the
 * app's package name, and starts the score screen with a user id.
 */
package com.evdanix.nps_sdk.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evdanix.util.PrefsUtils;
import com.evdanix.nps_sdk.activity.NpsGiveMarkActivity;

/**
 * NPS配置类，每次启动App如果有必要需要指定环境类型：
 * <code>
 * NpsConfig.getInstance().setEnvironment(Context, environment, userId);
 * </code>
 * 其中
 *                   线上: {@code 0}
 * 体验环境(研发): {@code 1}
 * 体验环境(测试): {@code 2}.
 */
public class NpsConfig {
    /**
     * Lazily created shared instance. The object keeps no settings of its own; all of them live in
     * preferences.
     */
    private static NpsConfig instance;

    /**
     * 获取NpsConfig单例
     *
     * @return NpsConfig单例
     */
    public static NpsConfig getInstance() {
        if (null == instance) {
            instance = new NpsConfig();
        }

        return instance;
    }

    /**
     * 设置环境
     *
     * @param context     Context
     * @param environment <code>0</code>:线上
     *                    <code>1</code>:体验环境(研发)
     *                    <code>2</code>:体验环境(测试)
     * @param userId      用户Id
     */
    public void setEnvironment(Context context, int environment, int userId) {
        PrefsUtils.putIntAsync(context, "environment", environment);
        // The environment value is written asynchronously, and the resubmit is started right
        // afterwards.
        NpsSubmitter.getInstance().resubmitPendingScore(context, userId);
    }

    /**
     * 获取API主接口地址
     */
    public String getApiBaseUrl(Context context) {
        // A missing key reads as 0. Any value other than 1 or 2 selects the same host as 0.
        int environment = PrefsUtils.getInt(context, "environment", 0);

        return environment == 0 ? "https://api.service.example/" :
            environment == 1 ? "http://api.rd.service.example/" :
                environment == 2 ? "http://api.sectest.service.example/" : "https://api.service.example/";
    }

    /**
     * 获取课堂相关接口地址
     */
    public String getKetangBaseUrl(Context context) {
        // Same mapping as getApiBaseUrl, applied to the ketang hosts.
        int environment = PrefsUtils.getInt(context, "environment", 0);

        return environment == 0 ? "https://ketang.api.service.example/" :
            environment == 1 ? "http://ketang.api.rd.service.example/" :
                environment == 2 ? "http://ketang.api.test.service.example/" : "https://ketang.api.service.example/";
    }

    /**
     * 向所有的本包的BroadcastReceiver发送分享广播
     *
     * @param context  Context
     * @param castType 分享类型
     */
    public void sendShareBroadcast(Context context, String castType) {
        // 发送分享广播
        Intent shareIntent = new Intent();
        // Receivers must match this exact action, which is the package name plus
        // ".npsFeedbackShare". The share type travels in the "nps_castType" extra.
        shareIntent.setAction(context.getPackageName() + ".npsFeedbackShare");
        shareIntent.putExtra("nps_castType", castType);
        context.sendBroadcast(shareIntent);
    }

    /**
     * 请求参与NPS给分活动
     *
     * @param context context
     * @param userId  用户Id
     */
    public void openGiveMarkActivity(Context context, int userId) {
        Intent intent = new Intent(context, NpsGiveMarkActivity.class);
        intent.putExtra("userId", userId);

        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity. setFlags replaces any flags already on the intent.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }
}
