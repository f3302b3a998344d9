package com.garvador.app.Tiiku.Duia.KJZ.bean;

/**
 * 首页消息/广告列表项（appMsg 接口）。
 */
public class AdBean {
}
