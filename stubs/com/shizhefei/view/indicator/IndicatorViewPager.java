package com.shizhefei.view.indicator;

import android.view.View;
import android.view.ViewGroup;

/**
 * Part of the ViewPagerIndicator stand-in: joins an Indicator to a ViewPager (support or
 * androidx), so that selecting a tab turns the page and turning the page selects the tab. The
 * adapter gives each page's tab view and fragment.
 */
public class IndicatorViewPager {
    protected Indicator indicatorView;
    private final Pager pager;
    private IndicatorFragmentPagerAdapter adapter;
    private OnIndicatorPageChangeListener pageChangeListener;

    public IndicatorViewPager(Indicator indicator, android.support.v4.view.ViewPager viewPager) {
        this(indicator, new SupportPager(viewPager));
    }

    public IndicatorViewPager(Indicator indicator, androidx.viewpager.widget.ViewPager viewPager) {
        this(indicator, new AndroidxPager(viewPager));
    }

    private IndicatorViewPager(Indicator indicator, Pager pager) {
        this.indicatorView = indicator;
        this.pager = pager;
        pager.owner = this;
        indicator.setOnItemSelectListener(new Indicator.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View selectItemView, int select, int preSelect) {
                IndicatorViewPager.this.pager.setCurrentItem(select, true);
            }
        });
    }

    public void setAdapter(final IndicatorFragmentPagerAdapter adapter) {
        this.adapter = adapter;
        indicatorView.setAdapter(new Indicator.IndicatorAdapter() {
            @Override
            public int getCount() {
                return adapter.getCount();
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return adapter.getViewForTab(position, convertView, parent);
            }
        });
        pager.setAdapter(adapter);
        indicatorView.setCurrentItem(pager.getCurrentItem());
    }

    public void setCurrentItem(int item, boolean anim) {
        pager.setCurrentItem(item, anim);
        indicatorView.setCurrentItem(item);
    }

    public int getCurrentItem() {
        return pager.getCurrentItem();
    }

    public Indicator getIndicatorView() {
        return indicatorView;
    }

    public void setPageOffscreenLimit(int limit) {
        pager.setOffscreenPageLimit(limit);
    }

    public void setOnIndicatorPageChangeListener(OnIndicatorPageChangeListener listener) {
        pageChangeListener = listener;
    }

    void onPageSelected(int position) {
        int pre = indicatorView.getCurrentItem();
        indicatorView.setCurrentItem(position);
        if (pageChangeListener != null) {
            pageChangeListener.onIndicatorPageChange(pre, position);
        }
    }

    public interface OnIndicatorPageChangeListener {
        void onIndicatorPageChange(int preItem, int currentItem);
    }

    /**
     * Pages as fragments, for a support or an androidx FragmentManager; getFragmentForPage returns
     * that library's Fragment.
     */
    public static abstract class IndicatorFragmentPagerAdapter {
        final Object fragmentManager;
        Object currentFragment;

        public IndicatorFragmentPagerAdapter(android.support.v4.app.FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public IndicatorFragmentPagerAdapter(androidx.fragment.app.FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public abstract int getCount();

        public abstract View getViewForTab(int position, View convertView, ViewGroup container);

        public abstract Object getFragmentForPage(int position);

        /** The fragment of the page now shown. */
        @SuppressWarnings("unchecked")
        public <F> F getCurrentFragment() {
            return (F) currentFragment;
        }
    }

    private abstract static class Pager {
        IndicatorViewPager owner;

        abstract void setAdapter(IndicatorFragmentPagerAdapter adapter);

        abstract void setCurrentItem(int item, boolean anim);

        abstract int getCurrentItem();

        abstract void setOffscreenPageLimit(int limit);
    }

    private static class SupportPager extends Pager {
        private final android.support.v4.view.ViewPager viewPager;

        SupportPager(android.support.v4.view.ViewPager viewPager) {
            this.viewPager = viewPager;
            // Only page selections reach the indicator; the library also forwards the pager's
            // scroll offsets, which this stub drops, so the tabs and bar change in one step.
            viewPager.addOnPageChangeListener(new android.support.v4.view.ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    owner.onPageSelected(position);
                }
            });
        }

        @Override
        void setAdapter(final IndicatorFragmentPagerAdapter adapter) {
            viewPager.setAdapter(new android.support.v4.app.FragmentPagerAdapter((android.support.v4.app.FragmentManager) adapter.fragmentManager) {
                @Override
                public android.support.v4.app.Fragment getItem(int position) {
                    return (android.support.v4.app.Fragment) adapter.getFragmentForPage(position);
                }

                @Override
                public int getCount() {
                    return adapter.getCount();
                }

                @Override
                public void setPrimaryItem(ViewGroup container, int position, Object object) {
                    super.setPrimaryItem(container, position, object);
                    adapter.currentFragment = object;
                }
            });
        }

        @Override
        void setCurrentItem(int item, boolean anim) {
            viewPager.setCurrentItem(item, anim);
        }

        @Override
        int getCurrentItem() {
            return viewPager.getCurrentItem();
        }

        @Override
        void setOffscreenPageLimit(int limit) {
            viewPager.setOffscreenPageLimit(limit);
        }
    }

    private static class AndroidxPager extends Pager {
        private final androidx.viewpager.widget.ViewPager viewPager;

        AndroidxPager(androidx.viewpager.widget.ViewPager viewPager) {
            this.viewPager = viewPager;
            viewPager.addOnPageChangeListener(new androidx.viewpager.widget.ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    owner.onPageSelected(position);
                }
            });
        }

        @Override
        void setAdapter(final IndicatorFragmentPagerAdapter adapter) {
            viewPager.setAdapter(new androidx.fragment.app.FragmentPagerAdapter((androidx.fragment.app.FragmentManager) adapter.fragmentManager) {
                @Override
                public androidx.fragment.app.Fragment getItem(int position) {
                    return (androidx.fragment.app.Fragment) adapter.getFragmentForPage(position);
                }

                @Override
                public int getCount() {
                    return adapter.getCount();
                }

                @Override
                public void setPrimaryItem(ViewGroup container, int position, Object object) {
                    super.setPrimaryItem(container, position, object);
                    adapter.currentFragment = object;
                }
            });
        }

        @Override
        void setCurrentItem(int item, boolean anim) {
            viewPager.setCurrentItem(item, anim);
        }

        @Override
        int getCurrentItem() {
            return viewPager.getCurrentItem();
        }

        @Override
        void setOffscreenPageLimit(int limit) {
            viewPager.setOffscreenPageLimit(limit);
        }
    }
}
