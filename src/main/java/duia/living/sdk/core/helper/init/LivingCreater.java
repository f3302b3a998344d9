/*
 * Eagerly created singleton holding app-supplied settings; floatViewClickCallBack stays null until
 * the app assigns it.
 */
package duia.living.sdk.core.helper.init;

/**
 * 应用对直播 SDK 的设置：小窗被点时的回调。
 */
public class LivingCreater {
    private static final LivingCreater instance = new LivingCreater();
    public FloatViewClickCallBack floatViewClickCallBack;

    public interface FloatViewClickCallBack {
        void onFloatViewClickCallback();
    }

    public static LivingCreater getInstance() {
        return instance;
    }
}
