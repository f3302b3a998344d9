package com.evdanix.ssx.lib_common.ssx.event;

/**
 * 购书支付成功。
 */
public class BookPaySuccessEvent {
}
