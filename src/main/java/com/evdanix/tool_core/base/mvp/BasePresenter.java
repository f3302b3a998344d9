/*
 * A presenter is constructed with its view, as MvpActivity passes itself to providePresenter, and
 * the view is reached only through getView.
 */
package com.evdanix.tool_core.base.mvp;

/**
 * The presenter side of an MVP pair. It holds its view until onDestroy, so callbacks that arrive
 * after the page is gone find a null view.
 */
public abstract class BasePresenter<V extends BaseView> {
    private V view;

    public BasePresenter(V view) {
        this.view = view;
    }

    public V getView() {
        return view;
    }

    public void onDestroy() {
        view = null;
    }
}
