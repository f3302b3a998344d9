/*
 * Holds public static settings and keys that are not final. defaultEnvironment (1 to 3) selects
 * the hosts in ApiServiceFactory's environment switches, but only for services not yet cached,
 * because a built service keeps its URL. The other strings are navigator keys, download broadcast
 * suffixes and type codes.
 */
package com.evdanix.video.config;

/**
 * 常量类
 */
public class VideoConstants {

    //环境切换：1.生产 线上环境  2.开发人员内测  3.测试人员测试
    public static int defaultEnvironment = 3;

    public static int defaultType = 1;

    public static String contentNavigatorKey = "content_navigatorKey";
    public static String functionNavigatorKey = "function_navigatorKey";
    public static String adNavigatorKey = "ad_navigatorKey";
    public static String aadNavigatorKey = "aad_navigatorKey";
    public static String downloadSuccessSuffix = ".download.video.success";
    public static String downloadFailureSuffix = ".download.video.failure";

    public static String typeCode101 = "101";
    public static String typeCode102 = "102";
    public static String typeCode103 = "103";
    public static String typeCode104 = "104";
    public static String typeCode105 = "105";
    public static String typeCode106 = "106";
    public static String typeCode107 = "107";
    public static String typeCode108 = "108";
    public static String typeCode109 = "109";
}
