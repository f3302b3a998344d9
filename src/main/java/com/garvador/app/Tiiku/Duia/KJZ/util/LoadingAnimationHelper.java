/*
 * Drives the frame animation used as a loading indicator on an ImageView. startLoadingAnimation
 * installs the drawable and returns it. The caller keeps that handle and passes it back to the
 * start and stop helpers.
 */
package com.garvador.app.Tiiku.Duia.KJZ.util;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.garvador.app.Tiiku.Duia.KJZ.R;

/**
 * 加载动画
 */

public class LoadingAnimationHelper {

    //动画加载帧动画
    public static AnimationDrawable startLoadingAnimation(ImageView loadingImageView) {
        // The cast below assumes loadinganimation is an animation-list. Any other drawable type
        // throws ClassCastException.
        loadingImageView.setBackgroundResource(R.drawable.loadinganimation);
        AnimationDrawable animationDrawable = (AnimationDrawable) loadingImageView.getBackground();
        // Stopping first makes start() begin again from the first frame, since start() does
        // nothing while the animation is running.
        if (animationDrawable.isRunning())
            animationDrawable.stop();
        animationDrawable.start();
        return animationDrawable;
    }
    public static void stopIfRunning(AnimationDrawable animationDrawable){
        if (animationDrawable.isRunning())
            animationDrawable.stop();
    }
    public static void startAnimation(AnimationDrawable animationDrawable){
        animationDrawable.start();
    }
    public static void stopAnimation(AnimationDrawable animationDrawable){
        animationDrawable.stop();
    }
}
