package com.evdanix.zhibo.util;

/**
 * 直播模块的常量：设置项的键和广播 action。
 */
public class ZhiboConstants {
    /** 是否允许取消预约 */
    public static final String KEY_YUYUE_ENABLED = "zhibo_yuyue_enabled";
    /** 进入直播间的广播 action */
    public static final String KEY_LIVING_RECEIVER = "zhibo_living_receiver";
    /** 应用接收直播提醒的广播 action 后缀，前面接包名和 "."（与 LiveManager.saveLiveConfig 保存的一致） */
    public static final String actionSuffix = "living.receiver";
}
