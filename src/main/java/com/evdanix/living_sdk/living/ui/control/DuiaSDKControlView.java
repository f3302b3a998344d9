/*
 * Overlay for the playback area whose only child is an image button pinned to the bottom-right
 * corner. The owning screen sets the button's image and click handling through getLiving_ppt.
 */
package com.evdanix.living_sdk.living.ui.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * 播放区上的控制层，带切换文档/视频主画面的按钮。
 */
public class DuiaSDKControlView extends RelativeLayout {
    private final ImageView living_ppt;

    public DuiaSDKControlView(Context context) {
        // Delegates with null attributes, so instances built in code and instances inflated from
        // XML get the same button.
        this(context, null);
    }

    public DuiaSDKControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        living_ppt = new ImageView(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_RIGHT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        addView(living_ppt, params);
    }

    /** 切换主画面的按钮 */
    public View getLiving_ppt() {
        return living_ppt;
    }

    /** 播放器告诉控制层：切换按钮当前应显示的图 */
    public interface DuiaGetMainViewInterface {
        int getMainThirdView();
    }
}
