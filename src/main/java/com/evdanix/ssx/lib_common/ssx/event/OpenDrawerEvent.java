package com.evdanix.ssx.lib_common.ssx.event;

/**
 * 打开切换考试类型的侧边栏。
 */
public class OpenDrawerEvent {
}
