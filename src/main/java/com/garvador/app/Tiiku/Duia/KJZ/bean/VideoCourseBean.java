package com.garvador.app.Tiiku.Duia.KJZ.bean;

/**
 * 首页视频课程项。
 */
public class VideoCourseBean {
}
