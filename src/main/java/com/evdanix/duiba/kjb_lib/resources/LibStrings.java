/*
 * Exposes a string resource id as a constant for code to reference.
 */
package com.evdanix.duiba.kjb_lib.resources;

import com.evdanix.duiba.kjb_lib.R;

/**
 * 论坛模块在代码里用到的字符串
 */
public final class LibStrings {
    public static final int kjb_lib_topic_list = R.string.kjb_lib_topic_list;
}
