/*
 * Supplies the three tabs of a class page to an IndicatorViewPager: titles from a fixed array and
 * a new fragment for each page. Pages 0 and 1 both get a LearnFragment with the same
 * LearnParamBean, told apart only by a "type" argument of 1 or 2. Page 2 gets a
 * ClassServiceFragment that carries the class as a Parcelable.
 */
package com.evdanix.ai_class.ui.aiclass.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ai_class.ui.aiclass.view.ClassServiceFragment;
import com.evdanix.ai_class.R;
import com.evdanix.ai_class.entity.LearnParamBean;
import com.evdanix.ai_class.ui.aiclass.view.LearnFragment;
import com.shizhefei.view.indicator.IndicatorViewPager;

/**
 * 班级页的三个标签：学习、作业（都是学习页）与服务
 */
public class AiClassTabAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    /**
     * The order must match getFragmentForPage: index 2 is the service page, and the first two map
     * to type 1 and type 2.
     */
    private static final String[] TITLES = {"学习", "作业", "服务"};
    private final ClassListBean classBean;
    private final LearnParamBean learnParam;

    public AiClassTabAdapter(FragmentManager fragmentManager, ClassListBean classBean, LearnParamBean learnParam) {
        super(fragmentManager);
        this.classBean = classBean;
        this.learnParam = learnParam;
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            // The layout's root is cast straight to TextView, so it must be one. A reused tab view
            // is simply given a new title.
            convertView = LayoutInflater.from(container.getContext()).inflate(R.layout.ai_view_tab_item, container, false);
        }
        ((TextView) convertView).setText(TITLES[position]);
        return convertView;
    }

    @Override
    public Object getFragmentForPage(int position) {
        if (position == 2) {
            ClassServiceFragment fragment = new ClassServiceFragment();
            Bundle bundle = new Bundle();
            // The class travels as a Parcelable under "classBean", so the fragment must read it
            // under the same key.
            bundle.putParcelable("classBean", classBean);
            fragment.setArguments(bundle);
            return fragment;
        }
        LearnFragment fragment = new LearnFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("learnParamBean", learnParam);
        // Position 0 gives type 1 (学习) and position 1 gives type 2 (作业).
        bundle.putInt("type", position + 1);
        fragment.setArguments(bundle);
        return fragment;
    }
}
