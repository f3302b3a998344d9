package com.garvador.app.Tiiku.Duia.KJZ.bean;

/**
 * 广告位（banner）。
 */
public class AdvertisingVo {
}
