/*
 * RecyclerView whose measured height is capped at 430dp by rewriting the height MeasureSpec before
 * the normal measurement runs.
 */
package com.evdanix.qbankbase.view.titleview.tiankong;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.evdanix.util.DensityUtil2;

public class Max430DpHeightRecyclerView extends RecyclerView {

    int maxHeight = 0;
    final int MAX_HEIGHT_DP = 430;
    public Max430DpHeightRecyclerView(Context context) {
        super(context);
        // Holds a whole packed MeasureSpec (AT_MOST mode plus 430dp in pixels), not a bare pixel
        // height. Each constructor builds it the same way.
        maxHeight = MeasureSpec.makeMeasureSpec(DensityUtil2.dip2px(getContext(), MAX_HEIGHT_DP),MeasureSpec.AT_MOST);
    }

    public Max430DpHeightRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        maxHeight = MeasureSpec.makeMeasureSpec(DensityUtil2.dip2px(getContext(), MAX_HEIGHT_DP),MeasureSpec.AT_MOST);
    }

    public Max430DpHeightRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maxHeight = MeasureSpec.makeMeasureSpec(DensityUtil2.dip2px(getContext(), MAX_HEIGHT_DP),MeasureSpec.AT_MOST);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        //最大的高度
        if (heightSpec > maxHeight ){
            heightSpec = maxHeight;
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
