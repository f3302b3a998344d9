/*
 * Opens the built-in share panel by delegating to the builder's show method.
 */
package com.evdanix.library.share;

import android.content.Context;

import com.evdanix.library.share.selfshare.ShareBuilder;

/**
 * 自带面板的分享入口
 */
public class ShareHelper {

    public static void share(Context context, ShareBuilder builder) {
        builder.show(context);
    }
}
