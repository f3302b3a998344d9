/*
 * A FrameLayout whose only addition is the static controlViewWith, one width value shared by every
 * instance and by any code that reads or sets it.
 */
package duia.living.sdk.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 直播间播放区旁的容器；横屏时按控制层的宽度排布。
 */
public class LivingSubContainerView extends FrameLayout {
    /** 横屏时控制层的宽度 */
    public static int controlViewWith;

    public LivingSubContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
