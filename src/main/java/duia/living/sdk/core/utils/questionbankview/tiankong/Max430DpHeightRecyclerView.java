/*
 * A RecyclerView whose height is capped at 430dp. init builds an AT_MOST measure spec for that
 * height in every constructor, and onMeasure puts it in place of the incoming height spec when
 * that spec compares larger.
 */
package duia.living.sdk.core.utils.questionbankview.tiankong;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.evdanix.util.DensityUtil2;

public class Max430DpHeightRecyclerView extends RecyclerView {


    final int MAX_HEIGHT_DP = 430;
    int maxHeight = 0;

    private void init() {
        // Run after super so getContext is available; the field holds a full measure spec, not a
        // pixel size.
        maxHeight = MeasureSpec.makeMeasureSpec(
                DensityUtil2.dip2px(getContext(), MAX_HEIGHT_DP),
                MeasureSpec.AT_MOST
        );
    }

    public Max430DpHeightRecyclerView(Context context) {
        super(context);
        init();
    }

    public Max430DpHeightRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Max430DpHeightRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // The comparison uses the raw spec ints, mode bits included, not just the sizes.
        if (heightSpec > maxHeight) {
            heightSpec = maxHeight;
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
