/*
 * Sets the placeholder on the view's hierarchy before starting the load, so it shows at once; a
 * null url is passed on as text rather than as null.
 */
package com.evdanix.living_sdk.util;

import android.net.Uri;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 用 Fresco 加载网络图片，加载完成前显示占位图。
 */
public class ImageLoader {

    public static void setImageWithPlaceholder(SimpleDraweeView view, String url, int placeholderRes) {
        view.getHierarchy().setPlaceholderImage(placeholderRes);
        view.setImageURI(Uri.parse(url == null ? "" : url));
    }
}
