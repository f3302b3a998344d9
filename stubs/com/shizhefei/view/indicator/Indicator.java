package com.shizhefei.view.indicator;

import android.view.View;
import android.view.ViewGroup;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

/**
 * Part of the ViewPagerIndicator stand-in (com.shizhefei): a strip of tabs with one selected, a
 * scroll bar drawn under the selected tab and a transition listener told how selected each tab is.
 */
public interface Indicator {

    void setAdapter(IndicatorAdapter adapter);

    void setCurrentItem(int item);

    int getCurrentItem();

    void setOnItemSelectListener(OnItemSelectedListener listener);

    View getItemView(int item);

    void setScrollBar(ScrollBar scrollBar);

    ScrollBar getScrollBar();

    void setOnTransitionListener(OnTransitionListener listener);

    /** Whether tapping a tab selects it. */
    void setItemClickable(boolean clickable);

    /** The tabs' views, one per page. */
    abstract class IndicatorAdapter {
        public abstract int getCount();

        public abstract View getView(int position, View convertView, ViewGroup parent);
    }

    interface OnItemSelectedListener {
        void onItemSelected(View selectItemView, int select, int preSelect);
    }

    /** Called for each tab with 1 when it becomes selected and 0 when it stops being selected. */
    interface OnTransitionListener {
        void onTransition(View view, int position, float selectPercent);
    }
}
