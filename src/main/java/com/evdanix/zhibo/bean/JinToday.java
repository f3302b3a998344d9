/*
 * One day's group of lives, as a list that may be null.
 */
package com.evdanix.zhibo.bean;

import java.util.List;

/**
 * 一天的直播列表。
 */
public class JinToday {
    private List<VedioList> list;

    public List<VedioList> getList() {
        return list;
    }
}
