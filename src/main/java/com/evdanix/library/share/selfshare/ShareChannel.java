/*
 * Identifies the two WeChat share targets offered by the default panel items.
 */
package com.evdanix.library.share.selfshare;

/**
 * 分享渠道。
 */
public enum ShareChannel {
    WECHAT_FRIENDS,
    WECHAT_MOMENTS
}
