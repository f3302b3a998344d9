// Stand-in for xUtils 2's BitmapUtils (com.lidroid.xutils, not served by Maven Central).
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads a picture from its address on a background thread (OkHttp) and hands it to the callback on
 * the main thread; pictures are kept in memory until closeCache.
 */
public class BitmapUtils {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final ExecutorService LOADER = Executors.newFixedThreadPool(2);

    private final Map<String, Bitmap> cache = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final BitmapDisplayConfig config = new BitmapDisplayConfig();

    /**
     * The context is ignored: pictures live only in this instance's memory map, with no size
     * limit, while xUtils also keeps them in a disk cache.
     */
    public BitmapUtils(Context context) {
    }

    /** Forgets the pictures loaded so far: the next display loads again. */
    public void closeCache() {
        synchronized (cache) {
            cache.clear();
        }
    }

    public <T extends View> void display(final T container, final String uri, final BitmapLoadCallBack<T> callBack) {
        Bitmap cached;
        synchronized (cache) {
            cached = uri == null ? null : cache.get(uri);
        }
        if (cached != null) {
            callBack.onLoadCompleted(container, uri, cached, config, BitmapLoadFrom.MEMORY_CACHE);
            return;
        }
        // Only network addresses load here, and a null address fails later on the main thread;
        // xUtils also reads local files and assets, and fails an empty address at once.
        LOADER.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                if (uri != null) {
                    try (Response response = CLIENT.newCall(new Request.Builder().url(uri).build()).execute()) {
                        if (response.isSuccessful() && response.body() != null) {
                            byte[] bytes = response.body().bytes();
                            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        }
                    } catch (Exception e) {
                        bitmap = null;
                    }
                }
                final Bitmap loaded = bitmap;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (loaded == null) {
                            // The failure drawable passed here is always null; xUtils passes the
                            // load-failed drawable of the display config.
                            callBack.onLoadFailed(container, uri, null);
                            return;
                        }
                        synchronized (cache) {
                            cache.put(uri, loaded);
                        }
                        callBack.onLoadCompleted(container, uri, loaded, config, BitmapLoadFrom.URI);
                    }
                });
            }
        });
    }
}
