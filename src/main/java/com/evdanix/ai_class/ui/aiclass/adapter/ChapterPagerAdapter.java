/*
 * Turns a list of chapters into tabs and pages for an IndicatorViewPager, one tab titled with the
 * chapter name and one ChapterFragment per chapter. Each fragment gets its own chapter plus the
 * shared LearnParamBean and learn type through its arguments. The tab count follows the list size,
 * so the list must not be null.
 */
package com.evdanix.ai_class.ui.aiclass.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.entity.ChapterBean;
import com.evdanix.ai_class.entity.LearnParamBean;
import com.evdanix.ai_class.ui.aiclass.view.ChapterFragment;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.List;

/**
 * 学习页的大章：每个大章一个标签，一页课程列表
 */
public class ChapterPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    /**
     * getCount reads the size directly, so a null list throws.
     */
    private final List<ChapterBean> chapters;
    private final LearnParamBean learnParam;
    private final int learnType;

    public ChapterPagerAdapter(FragmentManager fragmentManager, List<ChapterBean> chapters, LearnParamBean learnParam, int learnType) {
        super(fragmentManager);
        this.chapters = chapters;
        this.learnParam = learnParam;
        this.learnType = learnType;
    }

    @Override
    public int getCount() {
        return chapters.size();
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            convertView = LayoutInflater.from(container.getContext()).inflate(R.layout.ai_view_chapter_tab, container, false);
        }
        ((TextView) convertView).setText(chapters.get(position).getChapterName());
        return convertView;
    }

    @Override
    public Object getFragmentForPage(int position) {
        ChapterFragment fragment = new ChapterFragment();
        Bundle bundle = new Bundle();
        // The chapter and the parameter bean travel as Serializable values under "chapter" and
        // "learnParamBean". The type is the same for every page.
        bundle.putSerializable("chapter", chapters.get(position));
        bundle.putSerializable("learnParamBean", learnParam);
        bundle.putInt("type", learnType);
        fragment.setArguments(bundle);
        return fragment;
    }
}
