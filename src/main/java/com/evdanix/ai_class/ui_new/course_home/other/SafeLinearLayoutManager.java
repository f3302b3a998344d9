/*
 * Linear layout manager that catches an IndexOutOfBoundsException thrown while laying out children
 * and logs it instead of letting it propagate.
 */
package com.evdanix.ai_class.ui_new.course_home.other;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 数据在布局时被改动引起的越界不让页面崩溃，只记下日志
 */
public class SafeLinearLayoutManager extends LinearLayoutManager {

    public SafeLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e("SafeLinearLayoutManager", "layout while data changed: " + e);
        }
    }
}
