/*
 * The constructor's only effect is setting placeholder as the banner's background.
 */
package com.evdanix.ssx.app_ssx.ui.banner;

import android.app.Activity;

import com.android.duia.courses.customize.banner.Banner;

/**
 * 广告轮播图的占位：还没有广告图时显示 placeholder（广告图的圆角 radius 由 BannerAD 画）。
 */
public class BannerAdapter {

    public BannerAdapter(Activity activity, Banner banner, float radius, int placeholder) {
        banner.setBackgroundResource(placeholder);
    }
}
