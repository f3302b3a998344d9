/*
 * Pager adapter with two tabs, wrong questions and favourites. Each tab gets its own list page.
 * Titles and type codes sit in parallel arrays indexed by page position. Each page is given the
 * matching type and the shared class bean through its arguments.
 */
package com.evdanix.ai_class.ui_new.report.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ai_class.ui_new.report.view.ReportQbankFragment;
import com.shizhefei.view.indicator.IndicatorViewPager;

/**
 * 学习报告下方的两页：作业的错题与收藏
 */
public class ReportTabAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    /**
     * Index i of TITLES pairs with index i of TYPES; getCount uses TITLES, so both arrays must
     * stay the same length.
     */
    private static final String[] TITLES = {"我的错题", "我的收藏"};
    private static final String[] TYPES = {"CT", "SC"};
    private final ClassListBean classBean;

    public ReportTabAdapter(FragmentManager fragmentManager, ClassListBean classBean) {
        super(fragmentManager);
        this.classBean = classBean;
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        // The tab view is reused when possible; the layout's root must be a TextView for the cast
        // below.
        if (convertView == null) {
            convertView = LayoutInflater.from(container.getContext()).inflate(R.layout.ai_view_report_tab, container, false);
        }
        ((TextView) convertView).setText(TITLES[position]);
        return convertView;
    }

    @Override
    public Object getFragmentForPage(int position) {
        // A new fragment is created on each call; the argument keys must match the ones
        // ReportQbankFragment reads.
        ReportQbankFragment fragment = new ReportQbankFragment();
        Bundle bundle = new Bundle();
        bundle.putString("qbankType", TYPES[position]);
        bundle.putParcelable("classBean", classBean);
        fragment.setArguments(bundle);
        return fragment;
    }
}
