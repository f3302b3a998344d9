/*
 * Adds home-page queries to AiBasicsCallBack, which AiClassFrameHelper forwards only to a
 * registered home callback, never to the custom one.
 */
package com.evdanix.ai_class.frame;

public interface AiClassHomeCallBack extends AiBasicsCallBack{


    //通过网络获取用户生日
    void getUserBirthdayByNet();

    /**是否有报班的sku*/
    boolean isSkuHasBaoban();

    /**设置用户管理员角色*/
    void setUserAdminRole();

    //首页的班级tip
    void handleClassHomeTip();

    //是否显示班级首页
    boolean isClassFragmentShow();

    //班级列表广告位
    int getClassListAdPosition();

}
