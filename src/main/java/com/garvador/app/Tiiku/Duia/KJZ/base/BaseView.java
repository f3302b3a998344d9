/*
 * Contract for a screen that is handed its presenter.
 */
package com.garvador.app.Tiiku.Duia.KJZ.base;

/**
 * MVP 的页面：持有自己的 Presenter。
 */
public interface BaseView<T> {
    void setPresenter(T presenter);
}
