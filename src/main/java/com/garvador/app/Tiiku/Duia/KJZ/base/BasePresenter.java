/*
 * Contract for a presenter whose start begins its first load.
 */
package com.garvador.app.Tiiku.Duia.KJZ.base;

/**
 * MVP 的 Presenter：start 为首次加载。
 */
public interface BasePresenter {
    void start();
}
