/*
 * Decodes resource bitmaps once and serves later loads from a shared LRU keyed by resource id. The
 * with method ignores its context.
 */
package com.evdanix.ssx.lib_common.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

/**
 * 本地图片资源的预加载：load 把资源图解码进内存缓存，用到时 get 直接取出。
 */
public class ImageHelper {

    /**
     * The default sizeOf counts entries, so this cache holds four bitmaps, not four bytes.
     */
    private static final LruCache<Integer, Bitmap> cache = new LruCache<>(4);
    private static final ImageHelper instance = new ImageHelper();

    public static ImageHelper with(Context context) {
        return instance;
    }

    public Bitmap load(Context context, int resId) {
        Bitmap bitmap = cache.get(resId);
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
            // A failed decode is not cached, so the next load of that resource tries again.
            if (bitmap != null) {
                cache.put(resId, bitmap);
            }
        }
        return bitmap;
    }
}
