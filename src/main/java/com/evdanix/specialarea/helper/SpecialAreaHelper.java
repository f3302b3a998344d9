/*
 * Holds the area mode in a static int that getMode returns, 0 by default.
 */
package com.evdanix.specialarea.helper;

/**
 * 专区的模式：0 为免费专区（视频里不显示报班入口）。
 */
public class SpecialAreaHelper {

    private static int mode;

    public static int getMode() {
        return mode;
    }
}
