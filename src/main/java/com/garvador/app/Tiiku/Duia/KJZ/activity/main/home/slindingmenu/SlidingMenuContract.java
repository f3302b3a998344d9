/*
 * Defines the two sides of the sliding menu: View2 opens each entry's screen and shows the sku
 * list, while Presenter receives the menu actions. Each goto on Presenter has a matching goto on
 * View2, and loadSku pairs with getSku and refreshSku.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.slindingmenu;

import com.garvador.app.Tiiku.Duia.KJZ.bean.BigMainBean;

import java.util.List;

/**
 * 侧滑菜单：考试类型列表与各入口（离线缓存、设置、会计帮、直播班级、关于、反馈、更多产品、微信、好评、更换报考类型）。
 */
public interface SlidingMenuContract {

    interface View2 {
        void setPresenter(Presenter presenter);

        void gotoCache();

        void gotoSetting();

        void gotoKJB();

        void gotoDuia();

        void gotoAbout();

        void gotoUmengRes();

        void gotoMarket();

        void gotoMore();

        void gotoWx();

        void gotoGwySelectSku();

        /**
         * Receives the list to draw, which getSku supplies.
         */
        void refreshSku(List<BigMainBean> bigMainBeans);

        /** 缓存中的考试类型，已排序。 */
        List<BigMainBean> getSku();
    }

    interface Presenter {
        void loadSku();

        void gotoCache();

        void gotoSetting();

        void gotoKJB();

        void gotoDuia();

        void gotoAbout();

        void gotoUmengRes();

        void gotoMore();

        void gotoWx();

        void gotoMarket();

        void gotoGwySelectSku();
    }
}
