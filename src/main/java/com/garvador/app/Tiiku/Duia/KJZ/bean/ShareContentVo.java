package com.garvador.app.Tiiku.Duia.KJZ.bean;

/**
 * 分享文案。
 */
public class ShareContentVo {
}
