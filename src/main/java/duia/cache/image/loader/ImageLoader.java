/*
 * Makes one ImageLoader lazily, using double-checked locking on the class, with a volatile field
 * so other threads see the finished instance. init only stores the config, replacing any earlier
 * one.
 */
package duia.cache.image.loader;

/**
 * 图片加载器：全局一个实例，使用前以 LoaderConfig 初始化一次。
 */
public class ImageLoader {

    public static final String TAG = ImageLoader.class.getSimpleName();

    private static volatile ImageLoader instance;

    private LoaderConfig config;

    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    public synchronized void init(LoaderConfig config) {
        this.config = config;
    }
}
