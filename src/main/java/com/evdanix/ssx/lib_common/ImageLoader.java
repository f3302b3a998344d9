/*
 * Loads an image from a URL into an ImageView through a builder:
 * with(fragment).load(url).placeholder(res).into(view). The placeholder is set at once. Downloads
 * run on a shared two-thread pool, and the bitmap is applied on the main thread only if it still
 * fits.
 */
package com.evdanix.ssx.lib_common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络图片加载：先显示占位图，图片下载解码后（在页面还在时）换上。
 */
public class ImageLoader {

    /**
     * Shared by all loaders, so at most two downloads run at once and the rest wait in a queue.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(2);
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final Fragment fragment;
    private String url;
    private int placeholder;

    private ImageLoader(Fragment fragment) {
        this.fragment = fragment;
    }

    public static ImageLoader with(Fragment fragment) {
        return new ImageLoader(fragment);
    }

    public ImageLoader load(String url) {
        this.url = url;
        return this;
    }

    public ImageLoader placeholder(int placeholder) {
        this.placeholder = placeholder;
        return this;
    }

    public void into(final ImageView imageView) {
        // A placeholder of 0 means none, so the view keeps its current image.
        if (placeholder != 0) {
            imageView.setImageResource(placeholder);
        }
        // An empty or null URL only shows the placeholder.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        final String address = url;
        // Tags the view with its latest URL, so a view reused for another URL before this download
        // ends ignores the old result.
        imageView.setTag(address);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try (InputStream in = new URL(address).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception ignored) {
                    // 下载失败时保留占位图
                }
                final Bitmap image = bitmap;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Applied only if decoding worked, the fragment is still added, and the
                        // tag still matches. For example, if a recycled row was rebound from URL A
                        // to B, the late bitmap for A is dropped.
                        if (image != null && fragment.isAdded() && address.equals(imageView.getTag())) {
                            imageView.setImageBitmap(image);
                        }
                    }
                });
            }
        });
    }
}
