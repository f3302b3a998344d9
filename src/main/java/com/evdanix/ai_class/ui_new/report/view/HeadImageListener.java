/*
 * Fresco controller listener for the avatar image: it only logs whether the final image was set or
 * loading failed, and it changes no image itself.
 */
package com.evdanix.ai_class.ui_new.report.view;

import android.graphics.drawable.Animatable;
import android.util.Log;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

/**
 * 分享图上的头像加载结果，加载不了时分享图用默认头像
 */
public class HeadImageListener extends BaseControllerListener<ImageInfo> {

    @Override
    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
        Log.i("LearnReport", "head image loaded");
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        // A failure is only logged; whatever fallback the view has configured stays in place.
        Log.e("LearnReport", "head image failed: " + throwable);
    }
}
