/*
 * Provides two tabs, 课程 and 作业, for the special class page. Each tab is a LearnFragment with the
 * same LearnParamBean, and they differ only in a "type" argument of 1 or 2.
 */
package com.evdanix.ai_class.ui.aiclass.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;


import com.evdanix.ai_class.R;
import com.evdanix.ai_class.entity.LearnParamBean;
import com.evdanix.ai_class.ui.aiclass.view.LearnFragment;
import com.shizhefei.view.indicator.IndicatorViewPager;

/**
 * 专项班的两个标签：课程（学习页，恢复上次看的课）与作业
 */
public class ChapterPagerAdapter2 extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    /**
     * getCount returns the array length, so adding a title adds a page. That page would get type
     * 3.
     */
    private static final String[] TITLES = {"课程", "作业"};
    private final LearnParamBean learnParam;

    public ChapterPagerAdapter2(FragmentManager fragmentManager, LearnParamBean learnParam) {
        super(fragmentManager);
        this.learnParam = learnParam;
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            convertView = LayoutInflater.from(container.getContext()).inflate(R.layout.ai_view_tab_item, container, false);
        }
        ((TextView) convertView).setText(TITLES[position]);
        return convertView;
    }

    @Override
    public Object getFragmentForPage(int position) {

        LearnFragment fragment = new LearnFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("learnParamBean", learnParam);
        // Position 0 gives type 1 (课程) and position 1 gives type 2 (作业), the same values that
        // AiClassTabAdapter uses for its first two pages.
        bundle.putInt("type", position + 1);
        fragment.setArguments(bundle);
        return fragment;
    }
}
