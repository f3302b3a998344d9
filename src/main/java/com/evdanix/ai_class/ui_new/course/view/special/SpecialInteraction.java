/*
 * Lets inner pages show or hide the special-class page's top icons.
 */
package com.evdanix.ai_class.ui_new.course.view.special;

/**
 * 专项班页给内页用的：顶部图标（下载、咨询）的显示
 */
public interface SpecialInteraction {
    void setTopIconsVisibility(int visibility);
}
