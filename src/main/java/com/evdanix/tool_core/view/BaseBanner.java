/*
 * Auto-paging carousel built on a ViewPager that fills the frame. A subclass supplies each page's
 * view, and setSource swaps the data and adapter. A self-reposting Runnable advances one page
 * every INTERVAL ms; it is started on setSource and on attach, and stopped on detach. Taps on a
 * page report the item and its position to the listener.
 */
package com.evdanix.tool_core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Carousel of items: the subclass makes the view of each item, the banner pages through them
 * every five seconds while it is attached and reports taps to the item click listener.
 */
public abstract class BaseBanner<E> extends FrameLayout {
    private static final long INTERVAL = 5000;

    public interface OnItemClickListener {
        void onItemClick(Object model, int position);
    }

    /**
     * Never null, because setSource replaces null with an empty list. The adapter reads this field
     * directly, so it must be changed through setSource.
     */
    protected List<E> list = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private final ViewPager viewPager;

    /**
     * Reposts itself on every run, even with fewer than two items, so the timer keeps going. The
     * modulo wraps the last page to the first: 3 items at page 2 go to (2+1)%3 = 0.
     */
    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            if (list.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % list.size(), true);
            }
            postDelayed(this, INTERVAL);
        }
    };

    public BaseBanner(Context context) {
        this(context, null);
    }

    public BaseBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 该位置的条目视图
     */
    protected abstract View onCreateItemView(int position);

    /**
     * 设置数据并从第一项开始轮播
     */
    public void setSource(List<E> list) {
        this.list = list == null ? new ArrayList<E>() : list;
        // A new adapter makes the ViewPager start again from the first page.
        viewPager.setAdapter(new BannerAdapter());
        // Removing before posting keeps a single pending chain. Without it each call would add
        // another chain and pages would advance faster.
        removeCallbacks(nextPage);
        postDelayed(nextPage, INTERVAL);
    }

    public void setOnItemClickL(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(nextPage);
        postDelayed(nextPage, INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            // The returned view is added to container below, so it must not already have a parent.
            View item = onCreateItemView(position);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(list.get(position), position);
                    }
                }
            });
            container.addView(item);
            return item;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
