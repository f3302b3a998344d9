/*
 * ShareSDK callback that replaces the share text and link only when the target is Sina Weibo.
 * Every other platform keeps its params unchanged.
 */
package com.garvador.app.Tiiku.Duia.KJZ.util;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

/**
 * 分享的文本和链接
 */
public class SinaWeiboShareCustomizer implements ShareContentCustomizeCallback {
    private String text;
    private String url;

    public SinaWeiboShareCustomizer(String text, String url) {
        this.text = text;
        this.url = url;
    }

    @Override
    public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
        // The name check is exact and case-sensitive.
        if (platform.getName().equals("SinaWeibo")) {
            paramsToShare.setText(text);
            paramsToShare.setUrl(url);
        }
    }
}
