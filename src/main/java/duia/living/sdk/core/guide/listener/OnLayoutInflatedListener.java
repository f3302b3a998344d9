/*
 * Callback after a page layout is inflated, with the Controller so the page can drive it, for
 * example by calling remove.
 */
package duia.living.sdk.core.guide.listener;

import android.view.View;

import duia.living.sdk.core.guide.core.Controller;

/**
 * 引导页的布局加载后回调，用来设置其中的视图。
 */
public interface OnLayoutInflatedListener {
    void onLayoutInflated(View view, Controller controller);
}
