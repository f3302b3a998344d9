package com.garvador.app.Tiiku.Duia.KJZ.bean;

/**
 * 精英试题（社区精选帖子）。
 */
public class EliteBean {
}
