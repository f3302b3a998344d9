package com.evdanix.ssx.lib_common.ssx.event;

/**
 * 刷新首页数据。
 */
public class RefreshEvent {
}
