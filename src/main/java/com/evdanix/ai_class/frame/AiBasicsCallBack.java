/*
 * Declares what a host app must supply to this module: flags for showing features, lookups keyed
 * by sku id, and jumps to host screens. An implementation must provide every method, since none
 * has a default body. Sku ids are long in most methods but int in resetTkSkuInfo and
 * resetTkSubjectData, so callers holding a long must narrow it.
 */
package com.evdanix.ai_class.frame;

import android.content.Context;

import com.evdanix.tool_core.entity.BannerEntity;

import java.util.List;

/**
 * Ai面授需要的宿主App提供的一些通用方法
 */
public interface AiBasicsCallBack {
    //课程中心的广告位id
    int getCourseHomeAdPosition();

    //同步skuinfo信息
    void syncSkuInfo(long skuId);

    //根据skuID获取大分类的id
    long getMenuIdBySkuId(long skuId);

    //根据skuID获取大分类的name
    String getSkuNameById(long skuId);

    //课程视频列表页面
    void jumpToVideoList(long skuId);

    //跳转到题库首页面
    void jumpToQbankHome(long skuId);

    //处理广告跳转
    void handleClassAdJump(Context context, int positionId, BannerEntity bannerEntity, String htmlTitle, String shareUrl, boolean showShare);

    //获取关注客服号的openID
    String getWxOpenID();


    //是否显示晨晚练
    boolean isShowClassCheck();
    /**
     * Like isShowClassCheck, this is a flag whose value comes entirely from the implementation.
     */
    boolean isShowClassVideo();
    boolean isShowClassQBank();

    //是否显示自动弹出协议弹框
    boolean isShowAgreement();
    //是否显示QQ分享
    boolean isShowQQShare();

    //获取有效的classid
    List<Integer> getValidClassId();
    //是否显示有题库模块
    boolean isSkuHasSPTK(long skuId);
    boolean isSkuHasZx(long skuId);
    //是否显示有背多分
    boolean isSkuHasBDC(long skuId);
    //是否显示精粉
    boolean isSkuHasJF(long skuId);

    //资料审核使用 sku_id
    void resetTkSkuInfo(int skuId);
    //资料审核使用 sub_id
    void resetTkSubjectData(int skuId,String skuName,int subId);
}
