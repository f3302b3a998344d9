/*
 * Read-only entry for the share panel, tying the label and optional icon shown in the grid to a
 * channel and the platform name used when sharing.
 */
package com.evdanix.library.share.selfshare;

import android.graphics.drawable.Drawable;

/**
 * 分享面板中的一项：显示的名称、渠道、ShareSDK 平台名和图标（为空时用默认图标）。
 */
public class ShareItem {

    private String title;
    private ShareChannel channel;
    private String platformName;
    private Drawable icon;

    public ShareItem(String title, ShareChannel channel, String platformName, Drawable icon) {
        this.title = title;
        this.channel = channel;
        this.platformName = platformName;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public Drawable getIcon() {
        return icon;
    }

    public ShareChannel getChannel() {
        return channel;
    }

    /**
     * This name, not the channel, is what ShareBuilder passes to OnekeyShare.
     */
    public String getPlatformName() {
        return platformName;
    }
}
