/*
 * ViewPager whose touch handling is switched off unless isCanScroll is set, so swipes pass through
 * and paging happens only in code.
 */
package duia.duiaapp.login.ui.userlogin.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 多步页面的 ViewPager：默认不能手指滑动换页，页面切换由代码 setCurrentItem 完成；
 * setIsCanScroll(true) 时允许滑动。
 */
public class NoFlyingViewPager extends ViewPager {
    private boolean isCanScroll;

    public NoFlyingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsCanScroll(boolean isCanScroll) {
        this.isCanScroll = isCanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Short-circuit: when scrolling is off super is never called, so the pager neither takes
        // touches from its children nor drags.
        return isCanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isCanScroll && super.onTouchEvent(ev);
    }
}
