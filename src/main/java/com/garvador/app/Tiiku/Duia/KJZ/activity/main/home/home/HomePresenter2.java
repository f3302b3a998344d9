/*
 * Drives the home view purely by delegation. It holds no state except the view, registers itself
 * with the view on construction, and answers each presenter call by invoking the matching view
 * methods. start, refreshData and reloadAll differ in which loaders they call and in the refresh
 * flags they pass.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.home;

import com.garvador.app.Tiiku.Duia.KJZ.bean.AdBean;

public class HomePresenter2 implements HomeContract.HomeContractPresenter {
    HomeContract.HomeContractView view;

    public HomePresenter2(HomeContract.HomeContractView homeContractView) {
        this.view = homeContractView;
        // Registering here means the view already has its presenter before start or any action can
        // arrive.
        view.setPresenter(this);
    }

    @Override
    public void start() {
            // This is the first load, so every refresh flag is false, and the pager count, grid
            // and view pager rebuild steps of reloadAll are not run.
            view.checkvip();
            //视频课程
            view.newGetVideoCourse(false, false);
            view.refreshAnswer(false);
            //获取考试日历中的直播日期数据
            view.getLivingMsg();
            //获取广告入口信息
            view.getAdMsg(false);
            //查询最新考试日期
            view.changeDays();
            //查询最新精选信息
            view.refreshElite();

        view.refreshQBankBySku();
    }

    @Override
    public void onChangeDays() {
        view.changeDays();
    }

    @Override
    public void onGotoLiving() {
        view.gotoLiving();
    }

    @Override
    public void onGotoKjb() {
        view.gotoKJB();
    }

    @Override
    public void onGotoWebTeacher() {
        view.gotoWebTeacher();
    }

    @Override
    public void onRefreshElite() {
        view.refreshElite();
    }

    @Override
    public void onGotoExamTime() {
        view.gotoExamTime();
    }

    @Override
    public void onGotoElite() {
        view.gotoEilte();
    }

    @Override
    public void onFollowTeacher(AdBean bean) {
        view.followteacher(bean);

    }

    @Override
    public void refreshData() {
        // refreshData skips changeDays and refreshQBankBySku, so the exam date and question bank
        // are not queried again on a plain refresh.
        view.checkvip();
        view.newGetVideoCourse(true, false);
        view.refreshAnswer(true);
        view.getLivingMsg();
        view.getAdMsg(true);
        view.refreshElite();
    }

    @Override
    public void reloadAll() {
        // reloadAll is the fullest pass. It adds the pager count, grid and view pager rebuilds,
        // and it is the only path that passes isFirstLoad true.
        view.checkvip();
        view.newGetVideoCourse(true, true);
        view.refreshAnswer(true);
        view.getLivingMsg();
        view.getAdMsg(true);
        view.changeDays();
        view.refreshElite();
        view.changePagerCount();
        view.refreshQBankBySku();
        view.refreshGridView();
        view.initViewPager();
    }
}
