package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home;

import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;

import com.garvador.app.Tiiku.Duia.KJZ.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 首页：主内容区与左侧滑菜单。
 */
@EActivity(R.layout.activity_home)
public class HomeActivity extends FragmentActivity {

    /** The running main screen, for the modules that need an activity context. */
    public static HomeActivity context;

    @ViewById(R.id.drawer_layout)
    public DrawerLayout slidingMenuLeft;

    @AfterViews
    void initView() {
        context = this;
    }
}
