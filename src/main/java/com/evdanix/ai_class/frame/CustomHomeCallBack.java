package com.evdanix.ai_class.frame;

/**
 * 自定义首页的宿主回调：在通用方法之外，还可指定班级列表页（fragment 的类名）。
 */
public interface CustomHomeCallBack extends AiBasicsCallBack {

    //班级列表fragment的路径
    String getClassListFragment();
}
