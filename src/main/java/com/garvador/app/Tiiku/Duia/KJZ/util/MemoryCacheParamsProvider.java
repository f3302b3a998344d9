/*
 * Supplies Fresco memory-cache limits sized from the device's per-app memory class, with tighter
 * entry limits on Lollipop and later.
 */
package com.garvador.app.Tiiku.Duia.KJZ.util;

import android.app.ActivityManager;
import android.os.Build;

import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

/**
 * MemoryCacheParamsProvider
 */
public class MemoryCacheParamsProvider implements Supplier {
    private final ActivityManager activityManager;

    public MemoryCacheParamsProvider(ActivityManager activityManager) {
        this.activityManager = activityManager;
    }

    @Override
    public Object get() {
        return getMemoryCacheParams();
    }

    public MemoryCacheParams getMemoryCacheParams() {
        // On Lollipop and later the cache allows at most 56 entries, eviction-queue limits of 5,
        // and a per-entry cap of a tenth of the cache size. Earlier versions allow 128 entries and
        // lift the other limits to Integer.MAX_VALUE.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                ? new MemoryCacheParams(
                computeCacheSize(),
                56,
                5,
                5,
                computeCacheSize() / 10
        )
                : new MemoryCacheParams(
                computeCacheSize(),
                128,
                Integer.MAX_VALUE,
                Integer.MAX_VALUE,
                Integer.MAX_VALUE
        );
    }

    private int computeCacheSize() {
        final int MAX_SIZE = 32 << 20;
        final int SMALL_CACHE_SIZE = 4 << 20;
        final int MEDIUM_CACHE_SIZE = 6 << 20;
        // Memory class is given in megabytes. A class of 24 gives 4 MiB and 48 gives 6 MiB. A
        // class of 64 reaches the 64 MiB bound, so the size is 64 MiB / 5 = 13421772 bytes.
        final int memClass = activityManager.getMemoryClass() * (1 << 20);
        final int cacheSize = Math.min(memClass, Integer.MAX_VALUE);
        return cacheSize < MAX_SIZE
                ? SMALL_CACHE_SIZE
                : cacheSize < (MAX_SIZE * 2) ? MEDIUM_CACHE_SIZE : (cacheSize / 5);
    }
}
