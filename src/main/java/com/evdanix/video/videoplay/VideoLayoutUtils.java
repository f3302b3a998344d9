/*
 * Builds RelativeLayout parameters that size a video view to the full screen width, with a height
 * scaled to keep the video's aspect ratio, and centres it in its parent.
 */
package com.evdanix.video.videoplay;

import android.content.Context;
import android.widget.RelativeLayout;

public class VideoLayoutUtils {
    /**
     * 视频区域布局参数
     * @param context
     * @param videoWidth     视频播放的宽度
     * @param videoHeight     视频播放的高度
     * @return
     */
    public static RelativeLayout.LayoutParams buildCenteredParams(Context context, int videoWidth, int videoHeight){
        int screenWidth = DisplayUtils.getScreenWidth(context);
        // Multiplies before dividing to keep integer precision; e.g. a 1080 px screen and a
        // 1920x1080 video gives 1166400/1920 = 607. A videoWidth of 0 throws ArithmeticException.
        int videoCalculateHeight = screenWidth * videoHeight/videoWidth;

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.width = screenWidth;
        layoutParams.height = videoCalculateHeight;
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        return layoutParams;
    }



}
