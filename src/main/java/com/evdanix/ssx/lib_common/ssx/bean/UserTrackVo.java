/*
 * One footprint row read by UserCenterFootprintAdapter.
 */
package com.evdanix.ssx.lib_common.ssx.bean;

/**
 * 学习足迹：用户最近学过的一项（课程、题库……）的标题和类别名。
 */
public class UserTrackVo {
    private String title;
    private String typeName;

    public String getTitle() {
        return title;
    }

    public String getTypeName() {
        return typeName;
    }
}
