package com.garvador.app.Tiiku.Duia.KJZ.bean;

/**
 * 我的帖子/收藏列表项。
 */
public class PersonPostBean {
}
