/*
 * RelativeLayout for the playback area; getControlRootView returns the layout itself.
 */
package duia.living.sdk.core.view.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 直播间的播放区：视频在里面，横竖屏切换时按屏幕设置它的大小。
 */
public class ControlView extends RelativeLayout {

    public ControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View getControlRootView() {
        return this;
    }
}
