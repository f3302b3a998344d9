/*
 * Lets a view receive its presenter through a single setter.
 */
package com.evdanix.teacher.base;

/**
 * MVP 的一方：持有另一方（setPresenter 由对方构造时调用）。
 */
public interface BaseView<T> {
    void setPresenter(T presenter);
}
