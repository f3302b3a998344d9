package com.garvador.app.Tiiku.Duia.KJZ.bean;

/**
 * 商品订单。
 */
public class OrderForGoods {
}
