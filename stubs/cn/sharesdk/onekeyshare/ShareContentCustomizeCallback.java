package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

/** Part of the ShareSDK stand-in: lets the caller change what is shared to a given platform. */
public interface ShareContentCustomizeCallback {

    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
