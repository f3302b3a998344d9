/*
 * Hosts a two-page ViewPager, today first and jinqi second. It also hosts two tab labels and an ad
 * image, and implements the NewsImgContract view. Tab clicks go through the presenter, while page
 * swipes update the tab highlight directly. The presenter drives image visibility and loading and
 * follows the fragment's start and stop. Page-specific actions are left to the child fragments.
 */
package com.evdanix.zhibo.zhibo;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.tool_core.utils.ImageUrlUtils;
import com.evdanix.zhibo.R;
import com.evdanix.zhibo.bean.Msgdesc;
import com.evdanix.zhibo.zhibo.jinqi.JinqiFragment;
import com.evdanix.zhibo.zhibo.today.TodayFragment;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 直播列表页：今日 / 近期两页，非 VIP 用户在上方看到一张广告图（NewsImgPresenter）。
 * 进入直播与回放由宿主实现 TodayContract.ActionListener。
 */
public class ZhiboListFragment extends Fragment implements NewsImgContract.View {

    /**
     * Set only through setPresenter; onStart and the tab clicks dereference it, so it must be
     * assigned before either runs.
     */
    private NewsImgContract.Presenter presenter;
    private ViewPager pager;
    private TextView today;
    private TextView jinqi;
    private SimpleDraweeView newsImg;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zhibo_fragment_list, container, false);
        pager = (ViewPager) view.findViewById(R.id.vp_zhibo);
        today = (TextView) view.findViewById(R.id.tv_zhibo_today);
        jinqi = (TextView) view.findViewById(R.id.tv_zhibo_jinqi);
        newsImg = (SimpleDraweeView) view.findViewById(R.id.iv_zhibo_news);
        // The object is not kept here; the presenter field depends on setPresenter being called
        // for it.
        new NewsImgPresenter(this);
        // FragmentPagerAdapter reuses child fragments that already exist in the child
        // FragmentManager, so getItem runs only for pages not yet created.
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? new TodayFragment() : new JinqiFragment();
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        // Keeps exactly one tab highlighted after each page change, including swipes that bypass
        // the presenter.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    todayBtnSelected();
                    jinqiBtnUnSelected();
                } else {
                    jinqiBtnSelected();
                    todayBtnUnSelected();
                }
            }
        });
        today.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onTodaySelected();
            }
        });
        jinqi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onJinqiSelected();
            }
        });
        // ViewPager does not report the initial page as selected, so the today tab is highlighted
        // by hand.
        todayBtnSelected();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The presenter starts after the view is started and stops before it, bracketing its work
        // within the visible period.
        presenter.onStart();
    }

    @Override
    public void onStop() {
        presenter.onStop();
        super.onStop();
    }

    @Override
    public void setPresenter(NewsImgContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Context getMContext() {
        // Can be null once the fragment is detached, so callers must allow for that.
        return getActivity();
    }

    @Override
    public int getCurrentIndex() {
        // Returns 0 for today and 1 for jinqi, matching getItem's order.
        return pager.getCurrentItem();
    }

    @Override
    public void currentItem(int index) {
        pager.setCurrentItem(index);
    }

    @Override
    public void todayBtnSelected() {
        today.setSelected(true);
    }

    @Override
    public void todayBtnUnSelected() {
        today.setSelected(false);
    }

    @Override
    public void jinqiBtnSelected() {
        jinqi.setSelected(true);
    }

    @Override
    public void jinqiBtnUnSelected() {
        jinqi.setSelected(false);
    }

    @Override
    public void showNewsImg() {
        newsImg.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNewsImg() {
        newsImg.setVisibility(View.GONE);
    }

    @Override
    public void setAdBean(Msgdesc bean) {
        // Only the title is used, as the image's accessibility description.
        newsImg.setContentDescription(bean.getTitle());
    }

    @Override
    public void loadNewsImg(String imageUrl) {
        // The raw value goes through ImageUrlUtils.getImageUrl before parsing, so callers pass the
        // server's image field unchanged.
        newsImg.setImageURI(Uri.parse(ImageUrlUtils.getImageUrl(imageUrl)));
    }
}
