/*
 * Supplies the two tabs of the other-class dialog, built on OtherClassFragmentNew. Each tab is a
 * text view showing one title. Each page is a new fragment whose arguments carry the class id,
 * class type, start time, SKU, title and cover. pageTag is set to the position, so 0 is the
 * ongoing list and 1 the past list.
 */
package com.evdanix.ai_class.ui.otherclassdialog.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ai_class.ui.otherclassdialog.view.OtherClassFragmentNew;
import com.shizhefei.view.indicator.IndicatorViewPager;

/**
 * 其他班级弹框的两页：进行中的班级与往期回放（OtherClassFragmentNew）
 */
public class OtherClassDialogPagerAdapterNew extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    /**
     * getCount reads this array, so the number of titles fixes the number of pages.
     */
    private static final String[] TITLES = {"进行中的班级", "往期回放"};
    private final ClassListBean classListBean;

    public OtherClassDialogPagerAdapterNew(FragmentManager fragmentManager, ClassListBean classListBean) {
        super(fragmentManager);
        this.classListBean = classListBean;
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            convertView = LayoutInflater.from(container.getContext()).inflate(R.layout.ai_view_other_class_tab, container, false);
        }
        ((TextView) convertView).setText(TITLES[position]);
        return convertView;
    }

    @Override
    public Object getFragmentForPage(int position) {
        // Built fresh on every request from the pager; everything it needs travels in the Bundle.
        OtherClassFragmentNew fragment = new OtherClassFragmentNew();
        Bundle bundle = new Bundle();
        // Position 0 gives pageTag 0 and position 1 gives pageTag 1.
        bundle.putInt("pageTag", position);
        bundle.putInt("classId", classListBean.getClassId());
        bundle.putInt("classTypeId", classListBean.getClassTypeId());
        bundle.putLong("startDate", classListBean.getClassStartTime());
        bundle.putInt("skuId", classListBean.getSkuId());
        bundle.putString("title", classListBean.getClassTypeTitle());
        bundle.putString("coverUrl", classListBean.getClassTypeCoverAppUrl());
        fragment.setArguments(bundle);
        return fragment;
    }
}
