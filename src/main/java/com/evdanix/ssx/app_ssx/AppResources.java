/*
 * Groups the app's generated R constants by subclassing each R inner class, so a constant like
 * R.layout.x is also reachable as AppResources.LayoutRes.x.
 */
package com.evdanix.ssx.app_ssx;

import com.garvador.app.Tiiku.Duia.KJZ.R;

/**
 * 随身学用到的资源，按用途分组；都是应用 R 里的资源。
 */
public final class AppResources {

    public static class LayoutRes extends R.layout {
    }

    public static class IdRes2 extends R.id {
    }

    public static class ColorRes extends R.color {
    }

    public static class StringRes extends R.string {
    }

    public static class AnimRes extends R.anim {
    }

    /** 图片 */
    public static class ImageRes extends R.drawable {
    }

    /** 占位图等 */
    public static class DrawableRes extends R.drawable {
    }

    /**
     * ImageRes, DrawableRes and drawable all expose the same R.drawable constants.
     */
    public static class drawable extends R.drawable {
    }
}
