/*
 * Sets up the live SDK once per process: it stores the Application for later static access, hands
 * it to LivingUtil and loads the chat emotion resources through DuiaSpanResourse.
 */
package com.evdanix.living_sdk.core;

import android.app.Application;

import com.evdanix.living_sdk.living.duiachat.living.util.DuiaSpanResourse;
import com.evdanix.living_sdk.living.util.LivingUtil;
import com.evdanix.living_sdk.util.ApplicationHolder;

/**
 * 直播 SDK 的初始化：保存 Application，加载聊天表情。
 */
public class LivingSdk {

    /**
     * Must run before any chat text is parsed, because ChatKitTools.parseFaceMsg calls
     * ApplicationHolder.getApplication() to load the gift drawables.
     */
    public static void init(Application application) {
        ApplicationHolder.setApplication(application);
        LivingUtil.context = application;
        DuiaSpanResourse.init(application);
    }
}
