/*
 * Picks the video API base address for an environment code and stores it under the key that
 * VideoSdk.initApiUrl also writes, so the later write wins.
 */
package com.evdanix.video.utils;

import com.evdanix.tool_core.helper.AppContext;

/**
 * 按环境（1 生产，2 开发，3 测试）设定视频接口的地址
 */
public class EnvConfig {

    public void applyAppEnv(int appEnv) {
        String url;
        if (appEnv == 1) {
            url = "https://ketang.api.learnhub.example/";
        } else if (appEnv == 2) {
            url = "http://ketang.api.rd.learnhub.example/";
        } else {
            url = "http://ketang.api.test.learnhub.example/";
        }
        SharedPrefUtils.putString(AppContext.getContext(), "api_duia_video_url", url);
    }
}
