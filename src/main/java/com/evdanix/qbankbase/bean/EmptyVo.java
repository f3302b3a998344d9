package com.evdanix.qbankbase.bean;

/**
 * 没有数据的接口返回。
 */
public class EmptyVo {
}
