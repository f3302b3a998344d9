package com.garvador.app.Tiiku.Duia.KJZ.bean;

/**
 * 我的回复列表项。
 */
public class PersonReplyBean {
}
