/*
 * Dialog that lists fill-in options in a Max430DpHeightRecyclerView sized 310dp wide with thin
 * dividers. Callers must hand it an adapter through setItemClickListener before calling
 * setOnItemClickListener or show. show attaches that adapter each time, so a new adapter replaces
 * the previous list while the dialog and its views are reused.
 */
package com.evdanix.qbankbase.view.titleview.tiankong;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evdanix.util.DensityUtil2;
import com.evdanix.qbankbase.QbankResources;

/**
 * 填空题的选项选择对话框。
 */
public class TianKongSelectDialog extends AlertDialog
{
	Max430DpHeightRecyclerView recyclerView;
	// 选项adapter
	TianKongOptionAdapter adapter;

	public TianKongSelectDialog(Context context)
	{
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// The layout's root view must be a Max430DpHeightRecyclerView, or this cast throws.
		recyclerView = (Max430DpHeightRecyclerView) LayoutInflater.from(getContext()).inflate(QbankResources.Layout.qbank_tiankong_select_dialog_vertical_scrollbar_receycler_view, null);
		int recyclerViewWidth = DensityUtil2.dip2px(getContext(), 310);
		RecyclerView.LayoutParams dialogLayoutParams = new RecyclerView.LayoutParams(recyclerViewWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
		int paddingX = DensityUtil2.dip2px(getContext(), 14);
		recyclerView.setPadding(paddingX, 0, paddingX, 0);
		recyclerView.setLayoutParams(dialogLayoutParams);
		setContentView(recyclerView);

		//设置布局管理器LayoutManager
		LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
		recyclerView.setLayoutManager(layoutManager);

		//动画为默认。
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		DividerItemDecoration decoration = new DividerItemDecoration(getContext());
		recyclerView.addItemDecoration(decoration);
		Window window = getWindow();
		window.setBackgroundDrawableResource(QbankResources.Drawable.qbank_shape_tiankong_dialog_background);
		//当前的dialog需要和RecyclerView里面的item宽度一致。
		WindowManager.LayoutParams lp = window.getAttributes();
		// The window width is set to the same 310dp as the list, so the window background matches
		// the rows instead of the default dialog width.
		RecyclerView.LayoutParams params = dialogLayoutParams;
		lp.width = params.width;
		window.setAttributes(lp);
	}



	/**
	 * Stores the adapter, not a listener. setOnItemClickListener and show both use it, so it must
	 * be called first.
	 */
	public void setItemClickListener(TianKongOptionAdapter adapter)
	{
		this.adapter = adapter;
	}

	public void setOnItemClickListener(BaseQuickAdapter.OnItemClickListener listener)
	{
		adapter.setOnItemClickListener(listener);
	}

	@Override
	public void show()
	{
		super.show();
		// Set after super.show, which runs onCreate on the first show, so recyclerView already
		// exists here.
		recyclerView.setAdapter(adapter);
	}

	public class DividerItemDecoration extends RecyclerView.ItemDecoration
	{
		private Paint paint = new Paint();

		private int dividerHeight;

		public DividerItemDecoration(Context context)
		{
			paint.setColor(context.getResources().getColor(QbankResources.Color.qbank_daynight_group6));
			dividerHeight = DensityUtil2.dip2px(context, 0.5f);
		}

		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
		{
			super.getItemOffsets(outRect, view, parent, state);
			// Every row, including the last, reserves dividerHeight (0.5dp in pixels) below it.
			outRect.bottom = dividerHeight;
		}

		@Override
		public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state)
		{
			int childCount = parent.getChildCount();
			int left = parent.getPaddingLeft();
			int right = parent.getWidth() - parent.getPaddingRight();
			// Stops one short of the last visible child, so no line is drawn under the bottom row
			// even though space is reserved there. Each line spans from the left padding to the
			// width minus the right padding.
			for (int i = 0; i < childCount - 1; i++)
			{
				View child = parent.getChildAt(i);
				int top = child.getBottom();
				c.drawRect(left, top, right, top + dividerHeight, paint);
			}
		}
	}


}
