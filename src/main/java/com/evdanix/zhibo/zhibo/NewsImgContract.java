/*
 * The view, presenter and model roles for the live list page with the today and jinqi tabs and the
 * ad image. The view exposes tab state and image controls, the presenter reacts to lifecycle and
 * tab clicks, and the model only needs to be cancellable.
 */
package com.evdanix.zhibo.zhibo;

import android.content.Context;

import com.evdanix.zhibo.bean.Msgdesc;

/**
 * 直播列表页：今日/近期两页的切换和非 VIP 用户看到的广告图。
 */
public interface NewsImgContract {

    /**
     * Implemented by ZhiboListFragment; setPresenter is how the presenter gets wired in.
     */
    interface View {
        void setPresenter(Presenter presenter);

        Context getMContext();

        /** 当前页：0 今日，1 近期 */
        int getCurrentIndex();

        void currentItem(int index);

        void todayBtnSelected();

        void todayBtnUnSelected();

        void jinqiBtnSelected();

        void jinqiBtnUnSelected();

        void showNewsImg();

        void hideNewsImg();

        void setAdBean(Msgdesc bean);

        void loadNewsImg(String imageUrl);
    }

    /**
     * onStart and onStop are driven from the fragment's own lifecycle.
     */
    interface Presenter {
        void onStart();

        void onStop();

        void onJinqiSelected();

        void onTodaySelected();

        void loadNewsImg();
    }

    /**
     * cancel is expected when the page stops, to abandon pending loads.
     */
    interface Model {
        void cancel();
    }
}
