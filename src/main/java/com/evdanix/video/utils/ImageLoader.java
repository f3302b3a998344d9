/*
 * Shows a web image in a Fresco view; a null URL leaves the view's current image untouched.
 */
package com.evdanix.video.utils;

import android.content.Context;
import android.net.Uri;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 用 Fresco 显示网络图片
 */
public class ImageLoader {

    public static void load(Context context, SimpleDraweeView view, String url) {
        if (url != null) {
            view.setImageURI(Uri.parse(url));
        }
    }
}
