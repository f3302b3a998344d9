/*
 * Defines what the special class view shows: whether the mock exam entry is visible, and the
 * class's short info.
 */
package com.evdanix.ai_class.ui.aiclass.contract;

import com.evdanix.ai_class.entity.ClassShortInfo;

/**
 * 专项班页的班级信息：有效期与是否有模考
 */
public interface InterviewContract {

    interface IInterviewView {
        void setMockVisible(boolean visible);

        void showClassInfo(ClassShortInfo info);
    }
}
