/*
 * Defines what the class service view must do: show or hide content, an error with retry, the mock
 * exam card, the user's services, the notice and class details, and a dialog or refusal for
 * switching class, dropping out or restudying.
 */
package com.evdanix.ai_class.ui.aiclass.contract;

import com.evdanix.ai_class.entity.ClassBBSInfoBean;
import com.evdanix.ai_class.entity.ClassShortInfo;
import com.evdanix.ai_class.entity.MockExamBean;
import com.evdanix.ai_class.entity.NoticeBean;
import com.evdanix.ai_class.ui.aiclass.view.service.entity.MyServiceItem;
import com.evdanix.textdown.TextDownBean;

import java.util.List;
import java.util.Map;

/**
 * 班级服务页：班级信息、模考卡片、我的服务、公告，以及转班/退班/重修的结果
 */
public interface ClassServiceContract {

    interface ClassServiceView {
        void showBlankState();

        void showNoMock();

        void showMockExam(MockExamBean mockExamBean);

        void setMockMoreVisible(boolean isVisible);

        /**
         * Receives the mock exam together with the download map, keyed by long id, so the card can
         * show the cache state of its materials.
         */
        void bindMockExam(MockExamBean mockExamBean, Map<Long, TextDownBean> downloadMap);

        void showNoSchedule();

        void showMyServices(List<MyServiceItem> myServices);

        void hideContent();

        void showContent();

        void showErrorRetry();

        /**
         * Lets the caller ask whether the error view is currently showing, not only set it.
         */
        boolean isErrorShowing();

        void closePage();

        void setBbsInfo(ClassBBSInfoBean bbsInfo);

        /**
         * Each of switch class, drop out and restudy has a dialog for when it is allowed and a
         * separate callback for when it is refused.
         */
        void showSwitchClassDialog();

        void showSwitchClassRejected();

        void showDropOutDialog();

        void showDropOutRejected();

        void showRestudyDialog();

        void showRestudyRejected();

        void showRebuildPayDialog();

        void setShortInfo(ClassShortInfo classShortInfo);

        void showNotice(NoticeBean notice);
    }
}
