/*
 * Declares the two-way contract for the home screen. The view type exposes loading, refresh and
 * navigation operations, and the presenter type exposes user-triggered actions plus refreshData
 * and reloadAll, which the presenter in this package answers by calling back into the view.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.home;

import com.garvador.app.Tiiku.Duia.KJZ.base.BasePresenter;
import com.garvador.app.Tiiku.Duia.KJZ.base.BaseView;
import com.garvador.app.Tiiku.Duia.KJZ.bean.AdBean;

public class HomeContract {
    /**
     * Both nested interfaces are package-private, so only types in this package can implement or
     * reference them. The view is handed its presenter through setPresenter, inherited from
     * BaseView.
     */
    interface HomeContractView extends BaseView<HomeContractPresenter> {

        void changeDays();

        void changePagerCount();

        void checkvip();

        void followteacher(AdBean adBean);

        void getAdMsg(boolean isRefresh);

        void getLivingMsg();

        void gotoEilte();

        void gotoExamTime();

        void gotoKJB();

        void gotoLiving();

        void gotoTeacherQBank();

        void gotoVideoList();

        void gotoWebTeacher();

        void initViewPager();

        /**
         * HomePresenter2 passes (false, false) from start, (true, false) from refreshData and
         * (true, true) from reloadAll.
         */
        void newGetVideoCourse(boolean isRefresh, boolean isFirstLoad);

        void refreshAnswer(boolean isRefresh);

        void refreshElite();

        void refreshGridView();

        void refreshQBankBySku();
    }

    /**
     * Actions with the on prefix mirror a view method of the same purpose, so the presenter sits
     * between UI events and the view's work.
     */
    interface HomeContractPresenter extends BasePresenter {

        void onChangeDays();

        void onFollowTeacher(AdBean adBean);

        void onGotoLiving();

        void onGotoKjb();

        void onGotoWebTeacher();

        void onRefreshElite();

        void onGotoExamTime();

        void onGotoElite();

        void refreshData();

        void reloadAll();
    }
}
