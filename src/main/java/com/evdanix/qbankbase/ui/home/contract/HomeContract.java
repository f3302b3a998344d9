/*
 * Declares the home screen's two roles: the presenter starts loading, refreshes statistics and
 * records the scroll guide, while the view shows modules, top pages, network states and the guide.
 */
package com.evdanix.qbankbase.ui.home.contract;

import com.evdanix.qbankbase.bean.Subject;
import com.evdanix.qbankbase.ui.base.QbankLoadingView;

import java.util.List;

public interface HomeContract {
    interface Presenter {
        void start();

        void loadStatistics();

        void saveLeftScrollGuideShown();
    }

    interface View extends QbankLoadingView {
        void setModules(List<Subject.Module> modules);

        void finishRefresh();

        void showNoNet();

        void showAllTopPage();

        void hideTopPage2();

        void showLeftScrollGuide();

        void hideNoNet();
    }
}
