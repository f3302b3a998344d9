package com.evdanix.ssx.lib_common.ssx.event;

/**
 * 预约了公开课。
 */
public class ClassBookEvent {
}
