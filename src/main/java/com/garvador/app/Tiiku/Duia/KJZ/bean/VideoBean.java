package com.garvador.app.Tiiku.Duia.KJZ.bean;

/**
 * 视频列表项（按 sku 的视频列表接口）。
 */
public class VideoBean {
}
