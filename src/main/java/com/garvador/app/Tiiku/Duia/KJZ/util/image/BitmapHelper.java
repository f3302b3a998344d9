package com.garvador.app.Tiiku.Duia.KJZ.util.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

/**
 * 图片的内存缓存（按地址）与按目标宽度缩小解码。
 */
public class BitmapHelper {

    private final LruCache<String, Bitmap> cache = new LruCache<>(20);

    public void putBitmap(String url, Bitmap bitmap) {
        cache.put(url, bitmap);
    }

    /**
     * 解码本地图片：采样率取 图宽 / width 与 minSampleSize 中较大者，如 1200 宽的图按 300 解码为 1/4。
     */
    public static Bitmap decodeBitmap(String path, int width, int minSampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = Math.max(minSampleSize, width > 0 ? options.outWidth / width : 1);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
