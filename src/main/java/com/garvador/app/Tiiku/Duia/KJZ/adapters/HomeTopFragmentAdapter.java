/*
 * Pager adapter that serves a fixed list of fragments by position, one page for each fragment.
 */
package com.garvador.app.Tiiku.Duia.KJZ.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 首页顶部各科目的页面（每科一个 HomeNTopFragment）。
 */
public class HomeTopFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public HomeTopFragmentAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
    }

    /**
     * Replaces the list and refreshes the page count. FragmentPagerAdapter keeps fragments it has
     * already added, so getItem is asked only for pages not yet created.
     */
    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
