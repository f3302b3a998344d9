/*
 * Base for a list row. The constructor builds the view once through initView and tags it with this
 * holder, so the holder can be recovered from a recycled view. setData stores the item and
 * position, then calls refreshView.
 */
package com.evdanix.living_sdk.living.holder;

import android.app.Activity;
import android.view.View;

/**
 * 列表的一行：创建时建好视图，每次给数据后刷新。
 */
public abstract class BaseHolder<T> {
    private final View rootView;
    private T data;
    private int p;
    private int total;

    public BaseHolder(Activity context) {
        // initView runs inside this constructor, before the subclass field initializers, so it
        // must not depend on fields that the subclass sets itself.
        rootView = initView(context);
        rootView.setTag(this);
    }

    public abstract View initView(Activity context);

    public abstract void refreshView();

    /** position 为行号，total 为总行数 */
    public void setData(T data, int position, int total) {
        this.data = data;
        this.p = position;
        this.total = total;
        refreshView();
    }

    public View getRootView() {
        return rootView;
    }

    public T getData() {
        return data;
    }

    public int getP() {
        return p;
    }

    public int getTotal() {
        return total;
    }
}
