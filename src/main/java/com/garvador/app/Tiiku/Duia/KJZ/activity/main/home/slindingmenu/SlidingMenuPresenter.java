/*
 * Forwards every menu action straight to the view and keeps no state of its own besides the view.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.slindingmenu;

/**
 * 侧滑菜单的 Presenter：考试类型取自缓存，各入口交给页面打开。
 */
public class SlidingMenuPresenter implements SlidingMenuContract.Presenter {

    private final SlidingMenuContract.View2 view;

    public SlidingMenuPresenter(SlidingMenuContract.View2 view) {
        this.view = view;
        // The presenter registers itself with the view here, so creating it is all the wiring
        // needed.
        view.setPresenter(this);
    }

    @Override
    public void loadSku() {
        // The sku list comes from the view's cache and goes back to the view for display; nothing
        // is fetched.
        view.refreshSku(view.getSku());
    }

    @Override
    public void gotoCache() {
        view.gotoCache();
    }

    @Override
    public void gotoSetting() {
        view.gotoSetting();
    }

    @Override
    public void gotoKJB() {
        view.gotoKJB();
    }

    @Override
    public void gotoDuia() {
        view.gotoDuia();
    }

    @Override
    public void gotoAbout() {
        view.gotoAbout();
    }

    @Override
    public void gotoUmengRes() {
        view.gotoUmengRes();
    }

    @Override
    public void gotoMore() {
        view.gotoMore();
    }

    @Override
    public void gotoWx() {
        view.gotoWx();
    }

    @Override
    public void gotoMarket() {
        view.gotoMarket();
    }

    @Override
    public void gotoGwySelectSku() {
        view.gotoGwySelectSku();
    }
}
