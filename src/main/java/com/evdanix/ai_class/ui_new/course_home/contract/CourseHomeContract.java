/*
 * Declares the callbacks the course home presenter uses to drive its page. There is one refresh
 * call per section after that section's data arrives, tip or refusal dialogs chosen from the class
 * status, a notice dialog, and a request to close the page.
 */
package com.evdanix.ai_class.ui_new.course_home.contract;

import com.evdanix.ai_class.entity.NoticeBean;

/**
 * 课程首页：各分区（轮播、模考、服务、协议）的数据到了时刷新，公告与申请结果的提示
 */
public interface CourseHomeContract {

    interface CourseHomeView {
        void showNoticeDialog(NoticeBean notice);

        void showSwitchClassTip();

        void showSwitchClassRefused();

        void showDropOutTip();

        void showDropOutRefused();

        void showRestudyTip();

        void showRestudyRefused();

        void showRebuildPayPrompt();

        void refreshTcpSection();

        void refreshServiceSection();

        void refreshMockSection();

        void refreshTextbookSection();

        void refreshBannerSection();

        /** 质保期可延期时显示有效期提示 */
        void showGuaTip();

        void finishPage();
    }
}
