package com.evdanix.ai_class.ui.otherclassdialog.event;

/**
 * 选了一个其他班级，关掉其他班级弹框
 */
public class OtherClassCloseEvent {
}
