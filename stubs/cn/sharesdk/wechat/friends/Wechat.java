package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

/** Part of the ShareSDK stand-in: the WeChat platform. */
public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    public Wechat() {
        super(NAME);
    }
}
