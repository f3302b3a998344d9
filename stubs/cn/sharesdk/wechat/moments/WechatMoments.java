package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

/** Part of the ShareSDK stand-in: WeChat Moments. */
public class WechatMoments extends Platform {
    public static final String NAME = "WechatMoments";

    public WechatMoments() {
        super(NAME);
    }

    /** What is shared to Moments. */
    public static class ShareParams extends Platform.ShareParams {
    }
}
