/*
 * Lets a caller change the share parameters for the chosen platform just before the share is sent.
 */
package com.evdanix.library.share.selfshare;

import cn.sharesdk.framework.Platform;

/**
 * 选好了分享渠道，分享发出前可改分享内容
 */
public interface ShareListener {
    void onShare(Platform platform, Platform.ShareParams shareParams);
}
