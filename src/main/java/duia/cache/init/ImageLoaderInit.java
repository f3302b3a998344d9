/*
 * Builds a loader configuration from the given context and hands it to the shared ImageLoader
 * singleton, so it must run before images are loaded through that instance.
 */
package duia.cache.init;

import android.content.Context;

import duia.cache.image.loader.ImageLoader;
import duia.cache.image.loader.LoaderConfig;
import duia.cache.image.loader.queue.TaskOrder;
import duia.cache.image.storage.disk.naming.FileNameGenerator;

/**
 * 缓存库初始化入口
 */
public class ImageLoaderInit {

    /**
     * 初始化缓存库
     */
    public static void initImageLoader(Context context) {
        LoaderConfig.Builder config = new LoaderConfig.Builder(context);
        config.threadPriority(3);
        config.denyCacheImageMultipleSizesInMemory();
        config.diskCacheFileNameGenerator(new FileNameGenerator());
        // The product is 52,428,800 bytes, the disk cache cap.
        config.diskCacheSize(50 * 1024 * 1024); // 50 Mb
        config.tasksProcessingOrder(TaskOrder.LIFO);
        // All builder settings above must be applied before build(), since init receives only the
        // built result.
        ImageLoader.getInstance().init(config.build());
    }
}
