/*
 * Holds the banner list for the course home carousel; the list is null until setBanners is called.
 */
package com.evdanix.ai_class.ui_new.course_home.bean;

import com.evdanix.tool_core.entity.BannerEntity;
import java.util.List;

/**
 * 课程首页的轮播
 */
public class CourseBannerBean {
    private List<BannerEntity> banners;

    public List<BannerEntity> getBanners() {
        return banners;
    }

    public void setBanners(List<BannerEntity> banners) {
        this.banners = banners;
    }

}
