/*
 * Shows the options of a dropdown blank as a 310dp-wide dialog holding a vertical list with thin
 * dividers. The caller sets an adapter, then an item click listener that is forwarded to that
 * adapter, then calls show. The list view only exists after the first show has run onCreate, so
 * the adapter is attached inside show.
 */
package duia.living.sdk.core.utils.questionbankview.tiankong;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.StyleRes;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evdanix.util.DensityUtil2;

import duia.living.sdk.R;

public class TianKongXuanZeSelectAnswerDialog extends AlertDialog implements ITianKongXuanZeSelectAnswerDialogView {

    Max430DpHeightRecyclerView mOptionRecyclerView;
    OptionRecyclerViewAdapter mOptionRecyclerViewAdapter;

    public TianKongXuanZeSelectAnswerDialog(Context context) {
        super(context);
    }

    protected TianKongXuanZeSelectAnswerDialog(Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is inflated with no parent, so the params set below decide its size.
        mOptionRecyclerView = (Max430DpHeightRecyclerView) LayoutInflater.from(getContext()).inflate(R.layout.living_qbank_tiankong_select_dialog_vertical_scrollbar_receycler_view,null);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(DensityUtil2.dip2px(getContext(),310.0f),ViewGroup.LayoutParams.WRAP_CONTENT);
        int padding = DensityUtil2.dip2px(getContext(),14.0f);
        mOptionRecyclerView.setPadding(padding,0,padding,0);
        mOptionRecyclerView.setLayoutParams(params);
        setContentView(mOptionRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),RecyclerView.VERTICAL,false);
        mOptionRecyclerView.setLayoutManager(layoutManager);
        mOptionRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mOptionRecyclerView.addItemDecoration(new SimpleDividerDecoration(getContext()));

        Window window = getWindow();

        window.setBackgroundDrawableResource(R.drawable.lv_qbank_shape_tiankong_dialog_background);

        WindowManager.LayoutParams lp = window.getAttributes();
        // Copying the content width to the window keeps the dialog itself 310dp wide.
        lp.width = params.width;
        window.setAttributes(lp);
    }

    // 设置适配器
    @Override
    public void setAdapter(OptionRecyclerViewAdapter adapter){
        mOptionRecyclerViewAdapter = adapter;
    }

    // 设置Item项点击监听器
    @Override
    public void setOnItemClickListener(BaseQuickAdapter.OnItemClickListener onItemClickListener){
        // Requires setAdapter first, because it uses the stored adapter; a later setAdapter does
        // not carry the listener over to the new adapter.
        mOptionRecyclerViewAdapter.setOnItemClickListener(onItemClickListener);
    }

    @Override
    public void show() {
        // super.show() runs onCreate on the first show, so mOptionRecyclerView is only non-null
        // after it. Attaching the adapter on every show means one set between shows is used.
        super.show();
        mOptionRecyclerView.setAdapter(mOptionRecyclerViewAdapter);
    }

    @Override
    public RecyclerView getRecyclerView() {
        // Null until the dialog has been shown once.
        return mOptionRecyclerView;
    }

    public class SimpleDividerDecoration extends RecyclerView.ItemDecoration{
        private Paint dividerPaint;
        private int dividerHeight;

        public SimpleDividerDecoration(Context context){
            dividerPaint = new Paint();
            dividerPaint.setColor(context.getResources().getColor(R.color.cl_dcdcdc));
            dividerHeight = DensityUtil2.dip2px(context, 0.5f);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Every item, the last included, gets dividerHeight of space below it.
            outRect.bottom = dividerHeight;
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            int childCount = parent.getChildCount();
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            // The loop stops one short of the last visible child, so 3 children get 2 divider
            // lines. Each is drawn in the reserved gap, across the width inside the list's
            // padding.
            for (int i = 0; i < childCount -1; i++) {
                View child = parent.getChildAt(i);
                int top = child.getBottom();
                int bottom = child.getBottom() + dividerHeight;
                c.drawRect(left, top, right, bottom, dividerPaint);
            }
        }
    }
}
