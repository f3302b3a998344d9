/*
 * Shows all of the user's posts, replies and stored posts as three ViewPager pages, with a
 * matching row of tab labels. Page order 0, 1, 2 must match selectTab and the three click
 * handlers. The "index" extra picks the first page shown. Swipes reach selectTab through the page
 * listener, while a tap on a label moves the pager, which then updates the labels.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.me.DisscassArea;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.me.PeronStordedPostFragment;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.me.PeronpostFragment;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.me.PersonReplyFragment;
import com.garvador.app.Tiiku.Duia.KJZ.adapters.MyFragmentPagerAdapter;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;

/**
 * 我的讨论区（“查看全部”）：我的帖子、我的回复、收藏帖子三页的全部内容，从 "index" 所指的页开始。
 */
@EActivity(R.layout.activity_my_discussion_area)
public class MyDiscussionAreaActivity extends FragmentActivity {

    @Extra
    int index;

    @ViewById(R.id.vp_discussion)
    ViewPager pager;

    @ViewById
    TextView tv_area_post, tv_area_reply, tv_area_stored;

    @AfterViews
    void initView() {
        // Each page is built with newInstanceForAll, so it lists every item instead of the first
        // three.
        ArrayList<Fragment> pages = new ArrayList<>();
        pages.add(PeronpostFragment.newInstanceForAll());
        pages.add(PersonReplyFragment.newInstanceForAll());
        pages.add(PeronStordedPostFragment.newInstanceForAll());
        pager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), pages));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        pager.setCurrentItem(index);
        // Called directly because no page-selected event comes when index is already the current
        // page, such as 0 on a new pager.
        selectTab(index);
    }

    private void selectTab(int position) {
        // Exactly one label is selected for positions 0 to 2; any other position clears all three.
        tv_area_post.setSelected(position == 0);
        tv_area_reply.setSelected(position == 1);
        tv_area_stored.setSelected(position == 2);
    }

    @Click
    void tv_area_post() {
        pager.setCurrentItem(0);
    }

    @Click
    void tv_area_reply() {
        pager.setCurrentItem(1);
    }

    @Click
    void tv_area_stored() {
        pager.setCurrentItem(2);
    }

    @Click
    void iv_area_back() {
        finish();
    }
}
