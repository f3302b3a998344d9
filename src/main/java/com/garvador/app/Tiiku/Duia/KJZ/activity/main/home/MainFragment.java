package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.home.HomeNFrament;
import com.garvador.app.Tiiku.Duia.KJZ.util.ConfigPrefs;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 首页的主内容区：标题、首页/直播/我的三个 tab。当前 tab 的序号存于 "currentFragmentIndex"，
 * 登录返回时据此回到原来的 tab。
 */
@EFragment(R.layout.fragment_main)
public class MainFragment extends Fragment {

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
        homeFragment = (HomeNFrament) getChildFragmentManager().findFragmentByTag("home");
        if (homeFragment == null) {
            homeFragment = HomeNFrament.Companion.newInstance();
            getChildFragmentManager().beginTransaction().add(R.id.fl_main_content, homeFragment, "home").commitNow();
        }
        setHomeSelected();
    }

    @Click(R.id.tv_tab_home)
    void setHomeSelected() {
        tvTabHome.setSelected(true);
        setZhiboUnSelected();
        setMeUnSelected();
        ConfigPrefs.saveInt(getActivity(), "currentFragmentIndex", 0);
    }

    @Click(R.id.tv_tab_live)
    public void setZhiboSelected() {
        tvTabLive.setSelected(true);
        ConfigPrefs.saveInt(getActivity(), "currentFragmentIndex", 1);
    }

    @Click(R.id.tv_tab_me)
    void setMeSelected() {
        tvTabMe.setSelected(true);
        setHomeUnSelected();
        setZhiboUnSelected();
        ConfigPrefs.saveInt(getActivity(), "currentFragmentIndex", 2);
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
        homeFragment.changeSkuRefresh();
    }

    public HomeNFrament getHomeFragment() {
        return homeFragment;
    }
}
