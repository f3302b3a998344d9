package com.android.duia.courses.model

/** 商品的支付结果；服务端没有给出时为 null。 */
class PayResult
