package com.garvador.app.Tiiku.Duia.KJZ.bean;

/**
 * 发送验证码的结果。
 */
public class Mobile {
}
