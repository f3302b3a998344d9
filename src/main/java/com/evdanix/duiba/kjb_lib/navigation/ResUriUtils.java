package com.evdanix.duiba.kjb_lib.navigation;

import android.net.Uri;

/**
 * 本地资源图片的Uri，供Fresco的SimpleDraweeView显示
 */
public class ResUriUtils {

    public static Uri fromRes(int resId) {
        return Uri.parse("res:///" + resId);
    }
}
