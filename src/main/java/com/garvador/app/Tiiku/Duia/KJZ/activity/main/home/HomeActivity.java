/*
 * Hosts the main screen: a DrawerLayout holding the sliding menu fragment and MainFragment, tied
 * together through EventBus MessageEvents. On setup the menu fragment is added once, and a
 * recreated activity reuses the one the FragmentManager restored. Its sku is then loaded, and the
 * title is built from the saved sku name. onResume refreshes the menu and the login state, and
 * onEvent maps event codes to tab, drawer, popup and chat actions.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;

import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.slindingmenu.SlindingMenuFragment;
import com.garvador.app.Tiiku.Duia.KJZ.bean.MessageEvent;
import com.garvador.app.Tiiku.Duia.KJZ.util.ConfigPrefs;
import com.garvador.app.Tiiku.Duia.KJZ.util.UserHelper;
import com.evdanix.puwmanager.PuwManager;
import com.evdanix.xn.XnChatHelper;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import duia.duiaapp.login.core.helper.UpdateUserState;
import duia.duiaapp.login.ui.userlogin.login.atlast.LoginUserInfoManage;

/**
 * 首页：主内容区（MainFragment）与左侧滑菜单。
 */
@EActivity(R.layout.activity_home)
public class HomeActivity extends FragmentActivity {

    /** The running main screen, for the modules that need an activity context. */
    public static HomeActivity context;

    /**
     * Filled in by AndroidAnnotations after the layout is set, so it is null until initView runs.
     */
    @ViewById(R.id.drawer_layout)
    public DrawerLayout slidingMenuLeft;

    /** At each start the sku-bound modules and the title are set up from the saved sku, as after a switch in the menu. */
    @AfterViews
    void initView() {
        context = this;
        if (getSupportFragmentManager().findFragmentById(R.id.fl_sliding_menu) == null) {
            // commitNow makes the fragment findable on the very next line, where initSku is called
            // on it. A plain commit would leave that lookup returning null.
            getSupportFragmentManager().beginTransaction().add(R.id.fl_sliding_menu, SlindingMenuFragment.newInstance()).commitNow();
        }
        ((SlindingMenuFragment) getSupportFragmentManager().findFragmentById(R.id.fl_sliding_menu)).initSku();
        // With no saved sku name the title is just the prefix "题海·".
        getMainfr().setTitle("题海·" + ConfigPrefs.getString(this, "ssx_skuName", ""));
        // EventBus refuses a second registration of the same subscriber, so this check keeps a
        // repeat of initView from throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /** The sliding menu's sku slots show the cached exam types' names. */
    @Override
    protected void onResume() {
        super.onResume();
        SlindingMenuFragment menu = (SlindingMenuFragment) getSupportFragmentManager().findFragmentById(R.id.fl_sliding_menu);
        // onResume can run before the menu fragment's view exists, so initsl is called only once
        // it does.
        if (menu != null && menu.getView() != null) {
            menu.initsl();
        }
        // A logged-in user coming back: is the account still on this device (else it is logged
        // out everywhere), and the student and VIP state refreshed.
        if (UserHelper.isLoggedIn()) {
            LoginUserInfoManage.getInstance().singleKeepStatus(true);
            UpdateUserState.getUpdateUserState();
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register in initView, so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public MainFragment getMainfr() {
        return (MainFragment) getSupportFragmentManager().findFragmentById(R.id.main_fragment);
    }

    /**
     * 1002 shows the live tab, 1003 opens the sliding menu, 1007 (pull to refresh on the home tab)
     * runs the popup queue again, 1008 (the chat was opened) clears the unread count.
     */
    @Subscribe
    public void onEvent(MessageEvent event) {
        if (event.what == 1002) {
            getMainfr().setZhiboSelected();
            getMainfr().setHomeUnSelected();
            getMainfr().setMeUnSelected();
        } else if (event.what == 1003) {
            slidingMenuLeft.openDrawer(GravityCompat.START);
        } else if (event.what == 1007) {
            PuwManager.getInstance().onHomePageResume();
        } else if (event.what == 1008) {
            XnChatHelper.setUnreadCount(0);
            // Once the count is reset, event 1009 is posted for any other subscribers.
            EventBus.getDefault().post(new MessageEvent(1009, null));
        }
    }
}
