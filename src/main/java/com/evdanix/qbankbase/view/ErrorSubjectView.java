/*
 * A swipe-menu layout with one optional hook: when smoothExpand() runs, a registered
 * OnExpandListener is told the menu has expanded. Only one listener is held, and each
 * setOnExpandListener call replaces the last.
 */
package com.evdanix.qbankbase.view;

import android.content.Context;
import android.util.AttributeSet;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

public class ErrorSubjectView extends SwipeMenuLayout {

    public ErrorSubjectView(Context context) {
        super(context);
    }

    public ErrorSubjectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ErrorSubjectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /**
     * Stays null until set; smoothExpand() checks for null, so expanding without a listener is
     * allowed.
     */
    private OnExpandListener expandListener;
    public void setOnExpandListener(OnExpandListener expandListener) {
         this.expandListener = expandListener;
    }

    public interface OnExpandListener {
          void onExpand();
    }

    @Override
    public void smoothExpand() {
        // Base behaviour runs first, so the listener is called after the superclass has done its
        // part of smoothExpand().
        super.smoothExpand();
        if (expandListener!=null)
            expandListener.onExpand();
    }
}
