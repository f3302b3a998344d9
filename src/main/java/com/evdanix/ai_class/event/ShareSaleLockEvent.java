package com.evdanix.ai_class.event;

/**
 * 点了分享解锁，打开分享
 */
public class ShareSaleLockEvent {
}
