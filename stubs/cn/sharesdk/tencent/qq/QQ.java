package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

/** Part of the ShareSDK stand-in: the QQ platform. */
public class QQ extends Platform {
    public static final String NAME = "QQ";

    public QQ() {
        super(NAME);
    }
}
