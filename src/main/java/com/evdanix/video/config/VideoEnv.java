/*
 * Static fields the host sets once and other code reads globally.
 */
package com.evdanix.video.config;

/**
 * 宿主设定的环境：environment 为传入的值，appEnv 为按应用标识选出的视频环境（1 生产，2 开发，3 测试）
 */
public class VideoEnv {
    public static int environment;
    public static int appEnv = 3;
}
