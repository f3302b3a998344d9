/*
 * Checks whether the app named by WECHAT_PACKAGE is installed, and starts OnekeyShare shares with
 * the context from AppContext. Link shares pick a server from MockManager's environment, then
 * build a path and query from the type and exam id. Image shares pass only a file path.
 */
package com.evdanix.mock;

import android.content.Context;
import android.content.pm.PackageManager;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.evdanix.tool_core.helper.AppContext;

/**
 * 模考分享到微信：链接分享给好友，图片分享到朋友圈。
 */
public class MockShareHelper {
    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    public boolean isWeChatInstalled() {
        try {
            // getPackageInfo throws NameNotFoundException for a missing package, so reaching the
            // next line means the app is installed.
            AppContext.getContext().getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 把模考（type 0、1）或往期模考列表（type 2、3）的链接分享给微信好友；type 为偶数是
     * mockType 0，奇数是 mockType 1。
     */
    public void shareToWeChat(int type, int openMockExamId) {
        // Only release uses the live host; test, rdtest and any other value go to the test host.
        String serverUrl = MockManager.getInstance().getEnvironment().equals("release") ? "https://mp.api.sharehost.example/open/" : "https://mp.api.test.sharehost.example/open/";
        // For example, type 1 with id 42 gives getMock with mockType 1 and openMockId 42, while
        // type 3 gives getHistoryMockList with mockType 1 and no id.
        String url = type < 2
                ? serverUrl + "getMock?source=app&mockType=" + type % 2 + "&openMockId=" + openMockExamId
                : serverUrl + "getHistoryMockList?source=app&mockType=" + type % 2;
        OnekeyShare share = new OnekeyShare();
        share.setPlatform("Wechat");
        share.setTitle("模考大赛");
        share.setText("邀请你一起参加模考");
        share.setUrl(url);
        share.show(AppContext.getContext());
    }

    /**
     * 把图片分享到微信朋友圈
     */
    public void shareImage(String imagePath) {
        OnekeyShare share = new OnekeyShare();
        share.setPlatform("WechatMoments");
        share.setImagePath(imagePath);
        share.show(AppContext.getContext());
    }
}
