/*
 * Lays the adapter's views side by side in one row, without recycling, and scrolls them by hand.
 * populate rebuilds every child whenever the adapter is set or its data changes, and wires each
 * child's click to performItemClick. onMeasure gives children an unlimited width and at most the
 * view's height, and onLayout places them left to right, shifted by scrollOffset. Horizontal drags
 * change scrollOffset, which is kept within the overflow of the content. Selection is not
 * supported.
 */
package com.evdanix.ai_class.ui.aiclass.other;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * 横向排开的列表（专项班的大章），子项不回收，超出宽度时横向滑动
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    /**
     * Pixels scrolled to the left. onTouchEvent keeps it between 0 and the content width minus the
     * view width.
     */
    private int scrollOffset;
    private float lastX;
    /**
     * Both a change and an invalidation rebuild every child from the adapter.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            populate();
        }

        @Override
        public void onInvalidated() {
            populate();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            // Unregisters from the old adapter so that its later changes stop rebuilding this
            // view.
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        populate();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    private void populate() {
        removeAllViewsInLayout();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                final int position = i;
                // No convertView is passed, so every child is a new view, and a rebuild costs one
                // getView per item.
                View child = adapter.getView(i, null, this);
                LayoutParams params = child.getLayoutParams();
                if (params == null) {
                    // A child without params gets its content's width and the full height.
                    params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                }
                addViewInLayout(child, -1, params, true);
                child.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Routes the tap through AdapterView, so an OnItemClickListener set on
                        // this view gets the position and id.
                        performItemClick(v, position, adapter.getItemId(position));
                    }
                });
            }
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Children may be as wide as they like, but no taller than this view's measured height.
        int childHeightSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.AT_MOST);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), childHeightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Starts left of the edge by the scroll offset. For example, with offset 50 and children
        // 100 wide, the lefts are -50, 50 and 150.
        int x = -scrollOffset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(android.view.MotionEvent ev) {
        if (ev.getAction() == android.view.MotionEvent.ACTION_DOWN) {
            lastX = ev.getX();
        }
        // Takes over the gesture only once a move strays more than 10 px from the down point, so
        // taps still reach the children.
        return ev.getAction() == android.view.MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - lastX) > 10;
    }

    @Override
    public boolean onTouchEvent(android.view.MotionEvent ev) {
        if (ev.getAction() == android.view.MotionEvent.ACTION_MOVE) {
            int contentWidth = 0;
            for (int i = 0; i < getChildCount(); i++) {
                contentWidth += getChildAt(i).getMeasuredWidth();
            }
            // For example, content 500 wide in a view 360 wide gives a max of 140. An offset of
            // 100 dragged 60 px left would become 160, so it is clamped to 140.
            int max = Math.max(0, contentWidth - getWidth());
            scrollOffset = (int) Math.max(0, Math.min(max, scrollOffset + lastX - ev.getX()));
            lastX = ev.getX();
            // A new layout pass runs onLayout with the new offset to move the children.
            requestLayout();
        }
        // Returning true consumes every event, so the rest of the drag keeps coming here.
        return true;
    }
}
