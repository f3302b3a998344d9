/*
 * Defines the contract between the main screen and its presenter: the presenter shows the home,
 * course and "me" tabs, loads the exam types for the side drawer, and reacts to bus events. The
 * view only receives the drawer list and calendar permission requests.
 */
package com.evdanix.ssx.app_ssx.ui.main;

import androidx.fragment.app.FragmentActivity;

import com.evdanix.ssx.lib_common.ssx.event.ClassBookEvent;
import com.evdanix.ssx.lib_common.ssx.event.RedPointEvent;
import com.garvador.app.Tiiku.Duia.KJZ.bean.BigMainBean;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

/**
 * 随身学主页：底部 tab（首页、课程、我的）和切换考试类型的侧边栏。
 */
public interface MainContract {

    interface View {
        /** 侧边栏的考试类型 */
        void showNavigatorList(List<BigMainBean> items);

        /** 要把预约的公开课写进日历 */
        void requestCalendarPermission();
    }

    interface Presenter {
        /**
         * Must be called first, because every other presenter method uses the activity. Pair it
         * with onDestroy, which undoes its receiver registration.
         */
        void attach(FragmentActivity activity, View view);

        void bindTabLayout(TabLayout tabLayout);

        void onTabSelected(int position, TabLayout.Tab tab);

        void onTabUnselected(TabLayout.Tab tab);

        int getSelectedPosition();

        void onResume();

        void onDestroy();

        /** 重新加载侧边栏 */
        void refresh();

        /** 考试类型换了：重新加载侧边栏和各 tab 的数据 */
        void reloadData();

        /**
         * Gets the new sku id after a sku switch.
         */
        void handleSkuSwitch(int sku);

        void handleRedPoint(RedPointEvent event);

        void handleClassBook(ClassBookEvent event);

        /** 加载当前 sku 的公开课预约 */
        void loadBookState();

        /** 侧边栏的"给个好评" */
        void onPraiseClick();

        /** 买书付款成功 */
        void onBookPay();
    }
}
