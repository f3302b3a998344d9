/*
 * Sends Umeng events through MobclickAgent with the application context. Most helpers use a fixed
 * event id, and some add a label.
 */
package com.evdanix.tool_core.helper;

import com.umeng.analytics.MobclickAgent;

/**
 * 课程页面的点击统计（友盟事件），带 sku 名称的事件以 sku 名称为标签。
 */
public class StatisticsHelper {

    public static void onEvent(String eventId) {
        MobclickAgent.onEvent(AppContext.getContext(), eventId);
    }

    /**
     * 题库
     */
    public static void trackQbankClick(String skuName) {
        // The three-argument onEvent records skuName as the event's label; the video, textbook and
        // community events work the same way.
        MobclickAgent.onEvent(AppContext.getContext(), "ai_class_qbank", skuName);
    }

    /**
     * 视频
     */
    public static void trackVideoClick(String skuName) {
        MobclickAgent.onEvent(AppContext.getContext(), "ai_class_video", skuName);
    }

    /**
     * 教材
     */
    public static void trackTextbookClick(String skuName) {
        MobclickAgent.onEvent(AppContext.getContext(), "ai_class_textbook", skuName);
    }

    /**
     * 答疑社区
     */
    public static void trackCommunityClick(String skuName) {
        MobclickAgent.onEvent(AppContext.getContext(), "ai_class_community", skuName);
    }

    /**
     * 广告位，name 为空时只记录页面
     */
    public static void trackBannerClick(String page, String name) {
        // Label example: page home and name banner1 give home-banner1, and a null name gives home.
        MobclickAgent.onEvent(AppContext.getContext(), "ai_class_banner", name == null ? page : page + "-" + name);
    }

    /**
     * 申请退班
     */
    public static void trackDropOutReapplyClick() {
        // The reapply events carry no label, only the event id.
        MobclickAgent.onEvent(AppContext.getContext(), "ai_class_drop_out");
    }

    /**
     * 申请换班
     */
    public static void trackChangeClassReapplyClick() {
        MobclickAgent.onEvent(AppContext.getContext(), "ai_class_change_class");
    }

    /**
     * 申请重学
     */
    public static void trackRestudyReapplyClick() {
        MobclickAgent.onEvent(AppContext.getContext(), "ai_class_restudy");
    }
}
