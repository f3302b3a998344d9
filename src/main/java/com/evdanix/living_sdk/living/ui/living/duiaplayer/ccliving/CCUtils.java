/*
 * Sizes the video view: getVideoSizeParams fits the video's aspect ratio to the screen width, caps
 * the height, and centers the result in a RelativeLayout.
 */
package com.evdanix.living_sdk.living.ui.living.duiaplayer.ccliving;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * CC 播放画面的尺寸。
 */
public class CCUtils {
    private final Context context;

    public CCUtils(Context context) {
        this.context = context;
    }

    /** 按视频宽高比放进屏幕宽度（竖屏时高度不超过宽度的 10/16），居中 */
    public RelativeLayout.LayoutParams getVideoSizeParams(WindowManager windowManager, IjkMediaPlayer player) {
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        int maxWidth = metrics.widthPixels;
        // In portrait the height is capped at 10/16 of the screen width, in landscape at the full
        // screen height. On a 1080-wide portrait screen the cap is 1080*10/16 = 675.
        int maxHeight = context.getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT
                ? maxWidth * 10 / 16 : metrics.heightPixels;
        int width = maxWidth;
        int height = width * player.getVideoHeight() / player.getVideoWidth();
        if (height > maxHeight) {
            height = maxHeight;
            // A video that is too tall is rescaled to the cap. On that screen, 640x480 first gives
            // 1080x810, which exceeds 675, so the result becomes 900x675. A 1280x720 video gives
            // 1080x607 and stays as it is.
            width = height * player.getVideoWidth() / player.getVideoHeight();
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        return params;
    }
}
