package com.evdanix.zhibo.bean;

/**
 * 预约接口的返回，调用方不读取内容。
 */
public class YuYue {
}
