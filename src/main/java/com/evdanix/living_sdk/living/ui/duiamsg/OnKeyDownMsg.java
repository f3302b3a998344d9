package com.evdanix.living_sdk.living.ui.duiamsg;

/**
 * 聊天区没有处理返回键时发出，由直播间处理。
 */
public class OnKeyDownMsg {
}
