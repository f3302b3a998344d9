/*
 * Two-page adapter for the special-class screen. Page 0 is a SpecialCourseFragment and page 1 a
 * plain ClassBaseFragment, with contentType 1 and 2 respectively. It remembers each fragment it
 * creates so the host can reach the pages, and it holds the class's chapter list for the host.
 */
package com.evdanix.ai_class.ui_new.course.view.special;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.entity.ChapterBean;
import com.evdanix.ai_class.ui_new.course.view.base.ClassBaseFragment;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.List;

/**
 * 专项班页的两页：课程（带班级入口与分享解锁）与作业
 */
public class SpecialPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    private static final String[] TITLES = {"课程", "作业"};
    /**
     * Indexed by page position; an entry stays null until getFragmentForPage creates that page,
     * and a later creation replaces it.
     */
    private final ClassBaseFragment[] fragments = new ClassBaseFragment[TITLES.length];
    private List<ChapterBean> chapters;

    public SpecialPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    /** 班级的章节（各页从页面取） */
    public void setChapters(List<ChapterBean> chapters) {
        this.chapters = chapters;
    }

    public List<ChapterBean> getChapters() {
        return chapters;
    }

    public ClassBaseFragment getFragment(int position) {
        // May return null for a page that has not been created yet.
        return fragments[position];
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            // Reuses the recycled tab view when there is one; the root of the inflated layout is
            // used directly as the TextView.
            convertView = LayoutInflater.from(container.getContext()).inflate(R.layout.ai_view_tab_item, container, false);
        }
        ((TextView) convertView).setText(TITLES[position]);
        return convertView;
    }

    @Override
    public Object getFragmentForPage(int position) {
        // Position 0 gets the course subclass; position + 1 gives contentType 1 for courses and 2
        // for homework.
        ClassBaseFragment fragment = position == 0 ? new SpecialCourseFragment() : new ClassBaseFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("contentType", position + 1);
        fragment.setArguments(bundle);
        // Records the newest instance so getFragment returns the page that is actually live.
        fragments[position] = fragment;
        return fragment;
    }
}
