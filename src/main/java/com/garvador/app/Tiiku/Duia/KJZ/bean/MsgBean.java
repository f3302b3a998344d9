package com.garvador.app.Tiiku.Duia.KJZ.bean;

/**
 * 新推送消息。
 */
public class MsgBean {
}
