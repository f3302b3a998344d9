package com.garvador.app.Tiiku.Duia.KJZ.bean;

/**
 * 订单支付详情。
 */
public class PayListEntity {
}
