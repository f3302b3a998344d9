/*
 * Called after each page is added to the layer, the first page included.
 */
package duia.living.sdk.core.guide.listener;

/**
 * 引导翻到某一页时回调，page 从 0 开始。
 */
public interface OnPageChangedListener {
    void onPageChanged(int page);
}
