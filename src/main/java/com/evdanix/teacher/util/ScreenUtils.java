package com.evdanix.teacher.util;

import com.evdanix.util.DensityUtil2;

/**
 * 视频列表用的尺寸换算（dip2px、getScreenWidth），即公共的 DensityUtil2。
 */
public class ScreenUtils extends DensityUtil2 {
}
