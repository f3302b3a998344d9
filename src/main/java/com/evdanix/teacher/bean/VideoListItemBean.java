package com.evdanix.teacher.bean;

/**
 * 旧的视频列表接口的一项；只作为 VideoListFragment 留下的请求的类型，没有读出的字段。
 */
public class VideoListItemBean {
}
