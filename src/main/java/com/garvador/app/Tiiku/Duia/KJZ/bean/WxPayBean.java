package com.garvador.app.Tiiku.Duia.KJZ.bean;

/**
 * 微信支付的预支付单。
 */
public class WxPayBean {
}
