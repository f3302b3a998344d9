/*
 * Reads a class's interview tag, and treats a missing class bean as tag 0 so callers need no null
 * check.
 */
package com.evdanix.ai_class.ui.aiclass.other;

import com.evdanix.ai_class.frame.ClassListBean;

/**
 * 班级的预约分班标记：0 普通班，1 只有预约分班（不能学习），2 学习并可预约分班
 */
public class InterviewTagHelper {

    public static int getInterviewTag(ClassListBean classBean) {
        return classBean == null ? 0 : classBean.getInterviewTag();
    }
}
