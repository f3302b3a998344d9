/*
 * Feeds a tab indicator and view pager from one list of pairs. The first value of each pair is the
 * tab text and the second is the page fragment. The list is stored as given, so its size sets both
 * the tab count and the page count.
 */
package com.evdanix.duia_offline.ui.offlinecache.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.fragment.app.FragmentManager;

import com.evdanix.duia_offline.R;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.List;

/**
 * 缓存页的标签与页面：每个 Pair 为（标签文字，页面 Fragment）
 */
public class CacheFragmentAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    private final Context context;
    /**
     * This is the caller's list itself. A change to it shows up in getCount and the pages.
     */
    private final List<? extends Pair> pages;

    public CacheFragmentAdapter(Context context, FragmentManager fragmentManager, List<? extends Pair> pages) {
        super(fragmentManager);
        this.context = context;
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        // Reuses a recycled tab view when one is given. The inflated layout's root must be a
        // TextView for the cast below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.offline_item_tab, container, false);
        }
        ((TextView) convertView).setText(String.valueOf(pages.get(position).first));
        return convertView;
    }

    @Override
    public Object getFragmentForPage(int position) {
        // Returns the stored fragment instance, so each position always maps to the one fragment
        // the caller built.
        return pages.get(position).second;
    }
}
