/*
 * Holds the image loader's settings in final fields, copied one by one from the nested Builder
 * when build is called. Each Builder setter returns the builder, so calls chain. Values never set
 * keep the field defaults: the file-name generator stays null, the disk cache size stays zero and
 * multiple-size denial stays false.
 */
package duia.cache.image.loader;

import android.content.Context;

import duia.cache.image.loader.queue.TaskOrder;
import duia.cache.image.storage.disk.naming.FileNameGenerator;

/**
 * ImageLoader's configuration, made by its Builder.
 */
public final class LoaderConfig {

    final Context context;
    final int threadPriority;
    final boolean denyCacheImageMultipleSizesInMemory;
    final FileNameGenerator diskCacheFileNameGenerator;
    final long diskCacheSize;
    final TaskOrder tasksProcessingOrder;

    private LoaderConfig(Builder builder) {
        context = builder.context;
        threadPriority = builder.threadPriority;
        denyCacheImageMultipleSizesInMemory = builder.denyCacheImageMultipleSizesInMemory;
        diskCacheFileNameGenerator = builder.diskCacheFileNameGenerator;
        diskCacheSize = builder.diskCacheSize;
        tasksProcessingOrder = builder.tasksProcessingOrder;
    }

    public static class Builder {

        private final Context context;
        /**
         * Thread.NORM_PRIORITY is 5, so the default priority is 3, below normal threads.
         */
        private int threadPriority = Thread.NORM_PRIORITY - 2;
        private boolean denyCacheImageMultipleSizesInMemory;
        private FileNameGenerator diskCacheFileNameGenerator;
        private long diskCacheSize;
        /**
         * FIFO unless tasksProcessingOrder is called; passing null stores null.
         */
        private TaskOrder tasksProcessingOrder = TaskOrder.FIFO;

        public Builder(Context context) {
            // Stores the application context instead of the caller's, so a config kept by the
            // loader singleton does not keep an activity alive; a null context throws
            // NullPointerException here.
            this.context = context.getApplicationContext();
        }

        public Builder threadPriority(int threadPriority) {
            this.threadPriority = threadPriority;
            return this;
        }

        /**
         * Only switches the flag on; a builder has no way to switch it back off.
         */
        public Builder denyCacheImageMultipleSizesInMemory() {
            denyCacheImageMultipleSizesInMemory = true;
            return this;
        }

        public Builder diskCacheFileNameGenerator(FileNameGenerator generator) {
            diskCacheFileNameGenerator = generator;
            return this;
        }

        public Builder diskCacheSize(long size) {
            diskCacheSize = size;
            return this;
        }

        public Builder tasksProcessingOrder(TaskOrder order) {
            tasksProcessingOrder = order;
            return this;
        }

        public LoaderConfig build() {
            return new LoaderConfig(this);
        }
    }
}
