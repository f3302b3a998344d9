/*
 * Runs the three bottom tabs of the main screen inside fl_main_content as child fragments that are
 * shown and hidden, never replaced, so each keeps its state. The home fragment is added in
 * initView, and the live and me fragments are made the first time their tab is picked. Each select
 * method marks its own tab, clears the other two, shows the fragment and saves its index (0 home,
 * 1 live, 2 me). The live list's callbacks are handed to LivingLauncher.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.evdanix.zhibo.bean.VedioList;
import com.evdanix.zhibo.zhibo.ZhiboListFragment;
import com.evdanix.zhibo.zhibo.today.TodayContract;
import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.home.HomeNFrament;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.me.MeFragment;
import com.garvador.app.Tiiku.Duia.KJZ.util.ConfigPrefs;
import com.garvador.app.Tiiku.Duia.KJZ.util.LivingLauncher;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 首页的主内容区：标题、首页/直播/我的三个 tab（直播为直播模块的直播列表页，其中进入直播、看回放由这里交给直播 SDK）。
 * 当前 tab 的序号存于 "currentFragmentIndex"，登录返回时据此回到原来的 tab。
 */
@EFragment(R.layout.fragment_main)
public class MainFragment extends Fragment implements TodayContract.ActionListener {

    @ViewById(R.id.tv_main_title)
    TextView tvMainTitle;

    @ViewById(R.id.tv_tab_home)
    TextView tvTabHome;

    @ViewById(R.id.tv_tab_live)
    TextView tvTabLive;

    @ViewById(R.id.tv_tab_me)
    TextView tvTabMe;

    @ViewById(R.id.v_tab_living)
    View vTabLiving;

    HomeNFrament homeFragment;

    @AfterViews
    void initView() {
        // After a recreation the child FragmentManager has already restored the home fragment, so
        // it is looked up by tag before a new one is added.
        homeFragment = (HomeNFrament) getChildFragmentManager().findFragmentByTag("home");
        if (homeFragment == null) {
            homeFragment = HomeNFrament.Companion.newInstance();
            getChildFragmentManager().beginTransaction().add(R.id.fl_main_content, homeFragment, "home").commitNow();
        }
        // Must come after the add above. showTab treats any missing tag other than "live" as the
        // me tab, so an absent "home" would create a MeFragment.
        setHomeSelected();
    }

    /** Shows the tab's fragment (made on first use) and hides the others. */
    private Fragment showTab(String tag) {
        Fragment shown = getChildFragmentManager().findFragmentByTag(tag);
        android.support.v4.app.FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (shown == null) {
            shown = "live".equals(tag) ? new ZhiboListFragment() : MeFragment.newInstance();
            transaction.add(R.id.fl_main_content, shown, tag);
        }
        // Every child fragment except the chosen one is hidden, so only one tab shows at a time.
        for (Fragment tab : getChildFragmentManager().getFragments()) {
            if (tab != shown) {
                transaction.hide(tab);
            }
        }
        // Committing now lets the caller use the returned fragment at once. Allowing state loss
        // keeps a tab switch after onSaveInstanceState from throwing.
        transaction.show(shown).commitNowAllowingStateLoss();
        return shown;
    }

    @Click(R.id.tv_tab_home)
    void setHomeSelected() {
        tvTabHome.setSelected(true);
        setZhiboUnSelected();
        setMeUnSelected();
        showTab("home");
        ConfigPrefs.saveInt(getActivity(), "currentFragmentIndex", 0);
    }

    @Click(R.id.tv_tab_live)
    public void setZhiboSelected() {
        tvTabLive.setSelected(true);
        setHomeUnSelected();
        setMeUnSelected();
        showTab("live");
        ConfigPrefs.saveInt(getActivity(), "currentFragmentIndex", 1);
    }

    @Click(R.id.tv_tab_me)
    void setMeSelected() {
        tvTabMe.setSelected(true);
        setHomeUnSelected();
        setZhiboUnSelected();
        showTab("me");
        ConfigPrefs.saveInt(getActivity(), "currentFragmentIndex", 2);
    }

    /** 直播列表里进入正在直播的课。 */
    @Override
    public void gotoLiving(Context context, VedioList vedio) {
        LivingLauncher.launchLive(context, vedio);
    }

    /** 直播列表里看已结束直播的回放。 */
    @Override
    public void gotoRecord(VedioList vedio) {
        LivingLauncher.launchPlayback(getActivity(), vedio);
    }

    public void setHomeUnSelected() {
        tvTabHome.setSelected(false);
    }

    public void setZhiboUnSelected() {
        tvTabLive.setSelected(false);
    }

    public void setMeUnSelected() {
        tvTabMe.setSelected(false);
    }

    /** Marks the live tab while a class is on air. */
    public void setliving(boolean living) {
        vTabLiving.setVisibility(living ? View.VISIBLE : View.GONE);
    }

    public void setTitle(String title) {
        tvMainTitle.setText(title);
    }

    /** After the sliding menu switched the sku: the home tab reloads for the new sku. */
    public void changeSku() {
        // homeFragment is set in initView, so this must not be called before the views are set up.
        homeFragment.changeSkuRefresh();
    }
}
