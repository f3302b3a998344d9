/*
 * Drawn after the normal children: the header is taken from the adapter, cached by position and
 * drawn at the top with a push-up offset.
 */
package com.evdanix.video.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 章节标题固定在顶部的列表：适配器实现 PinnedSection，标记哪种行是标题；列表滚过一个标题后，
 * 它画在列表顶部，下一个标题上来时把它推上去
 */
public class PinnedSectionListView extends ListView {

    public interface PinnedSection {
        boolean isItemViewTypePinned(int viewType);
    }

    private View pinnedView;
    private int pinnedPosition = -1;

    public PinnedSectionListView(Context context) {
        super(context);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean isPinned(ListAdapter adapter, int position) {
        return ((PinnedSection) adapter).isItemViewTypePinned(adapter.getItemViewType(position));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        ListAdapter adapter = getAdapter();
        int first = getFirstVisiblePosition();
        // With no pinned-section adapter, no rows, or a first position past the end, there is
        // nothing to draw.
        if (!(adapter instanceof PinnedSection) || getChildCount() == 0 || first >= adapter.getCount()) {
            return;
        }
        int section = first;
        // Walks up from the first visible row to the nearest header; with no header above, there
        // is nothing to pin.
        while (section >= 0 && !isPinned(adapter, section)) {
            section--;
        }
        // A header that is itself the first row and still fully visible is drawn by the list, so
        // no copy is drawn.
        if (section < 0 || (section == first && getChildAt(0).getTop() >= 0)) {
            return;
        }
        if (section != pinnedPosition) {
            // Rebuilt only when the section changes, reusing the old view as convertView, and
            // measured at the list's exact width.
            pinnedView = adapter.getView(section, pinnedView, this);
            pinnedView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            pinnedView.layout(0, 0, pinnedView.getMeasuredWidth(), pinnedView.getMeasuredHeight());
            pinnedPosition = section;
        }
        int offset = 0;
        for (int i = 1; i < getChildCount() && first + i < adapter.getCount(); i++) {
            if (isPinned(adapter, first + i)) {
                // The next visible header pushes the pinned one up. A next header at top 40 with a
                // pinned height of 60 gives an offset of -20; when the gap is larger, the offset
                // stays 0.
                offset = Math.min(0, getChildAt(i).getTop() - pinnedView.getHeight());
                break;
            }
        }
        canvas.save();
        canvas.translate(0, offset);
        drawChild(canvas, pinnedView, getDrawingTime());
        canvas.restore();
    }
}
