/*
 * Collects guide settings through chained setters that each return this. createGuide hands this
 * builder itself to GuideHelper, which reads the package-private fields directly when showing.
 * Because of that, settings changed after createGuide still apply to a guide that has not yet been
 * shown. Components are placed in the order they were added.
 */
package com.evdanix.qbankbase.view.guide;

import java.util.ArrayList;
import java.util.List;

/**
 * 新手引导的配置：高亮哪个 View、遮罩透明度、高亮的圆角和内边距、说明图，以及显示和消失的回调。
 */
public class GuideBuilder {

    public interface GuideListener {
        void onShown();

        void onDismiss();
    }

    int targetViewId;
    /**
     * 150 out of 255 gives a black mask of roughly 59% opacity by default.
     */
    int alpha = 150;
    int highlightCorner;
    /**
     * When false, the highlight is cut out of the mask as a transparent hole.
     */
    boolean overlayTarget;
    int paddingLeft;
    int paddingTop;
    int paddingRight;
    int paddingBottom;
    /**
     * When false, the whole mask, highlight included, takes every tap.
     */
    boolean outsideTouchable;
    /**
     * Called by GuideHelper after each show and each dismiss; null skips the calls.
     */
    GuideListener listener;
    /**
     * Final and only ever appended to, so repeated addComponent calls accumulate and there is no
     * way to remove one.
     */
    final List<GuideOverlayView> components = new ArrayList<>();

    public GuideBuilder setTargetViewId(int targetViewId) {
        this.targetViewId = targetViewId;
        return this;
    }

    /** 遮罩的不透明度，0 到 255 */
    public GuideBuilder setAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }

    /** 高亮区域的圆角，dp */
    public GuideBuilder setHighlightCorner(int corner) {
        this.highlightCorner = corner;
        return this;
    }

    /** true 时高亮区域也被遮住 */
    public GuideBuilder setOverlayTarget(boolean overlayTarget) {
        this.overlayTarget = overlayTarget;
        return this;
    }

    /** 四边的内边距，dp（单独设置某一边的放在它后面） */
    public GuideBuilder setHighlightPadding(int padding) {
        paddingLeft = padding;
        paddingTop = padding;
        paddingRight = padding;
        paddingBottom = padding;
        return this;
    }

    public GuideBuilder setHighlightPaddingTop(int padding) {
        paddingTop = padding;
        return this;
    }

    public GuideBuilder setHighlightPaddingRight(int padding) {
        paddingRight = padding;
        return this;
    }

    public GuideBuilder setHighlightPaddingBottom(int padding) {
        paddingBottom = padding;
        return this;
    }

    /** true 时高亮区域里的点击透传给下面的界面，否则点击遮罩任意处都关闭引导 */
    public GuideBuilder setOutsideTouchable(boolean touchable) {
        this.outsideTouchable = touchable;
        return this;
    }

    public GuideBuilder setOnVisibilityChangedListener(GuideListener listener) {
        this.listener = listener;
        return this;
    }

    public GuideBuilder addComponent(GuideOverlayView component) {
        components.add(component);
        return this;
    }

    public GuideHelper createGuide() {
        // The builder is passed without copying, so the helper and builder share one set of
        // settings.
        return new GuideHelper(this);
    }
}
