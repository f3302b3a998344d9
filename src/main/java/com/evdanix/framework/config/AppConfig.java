package com.evdanix.framework.config;

/**
 * 题库按产品打开或关闭的功能开关（本产品的取值）。
 */
public class AppConfig {

    /** 会员题目只对会员开放（关闭时所有人可做） */
    public static boolean vipRestricted = true;
    /** 非会员的筛选项里去掉会员专享（类型 3） */
    public static boolean restrictNonVip = true;
    /** 首页模块可左滑打开错题 */
    public static boolean errorSwipeEnabled = true;
    /** 首页显示考试天数和目标分数页 */
    public static boolean isOpenTopPage = true;
    /** 真题列表在分享前加遮罩 */
    public static boolean shadeEnabled = true;
    /** 报告页显示排名 */
    public static boolean showRankInfo = true;
    /** 会员在报告页也显示咨询按钮 */
    public static boolean showConsultForVip = false;
    /** 解析页可提问 */
    public static boolean isOpenQuestion = true;
}
