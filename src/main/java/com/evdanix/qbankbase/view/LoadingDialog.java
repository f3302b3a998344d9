/*
 * A modal loading indicator plays a frame animation on a single image and then spins that image
 * without end. init builds both animations once. show() starts them after the dialog appears, and
 * dismiss() stops them.
 */
package com.evdanix.qbankbase.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.evdanix.qbankbase.QbankResources;

public class LoadingDialog extends Dialog {

    ImageView loadingImage;

    Context context;

    AnimationDrawable frameAnimation;
    RotateAnimation rotateAnimation;
    /**
     * Total time of the leading frames, which is used as the delay before the spin starts.
     */
    int frameDuration = 0;
    /**
     * Scale factor for the rotation. It sets both the sweep (duration * 360 degrees) and the
     * length (duration * 1000 ms), which keeps the speed at 360 degrees per second.
     */
    int duration = 10000;

    public LoadingDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        init(context);
    }

    private void init(Context context) {
        this.context = context;

        setContentView(QbankResources.Layout.qbank_loading_dialog);

        loadingImage = (ImageView) findViewById(QbankResources.Id.loading_sanjiao);

        frameAnimation = (AnimationDrawable) this.context.getResources().getDrawable(QbankResources.Drawable.qbank_loading);

        // All frames except the last two are summed. With five frames of 100 ms each, frames 0 to
        // 2 give an offset of 300 ms.
        for (int i = 0; i < frameAnimation.getNumberOfFrames() -2; i++) {
            frameDuration = frameDuration + frameAnimation.getDuration(i);
        }

        // The rotation runs from 3,600,000 degrees down to 0 around the image centre, so it turns
        // anticlockwise at one turn per second.
        rotateAnimation = new RotateAnimation(duration * 360, 0,Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        rotateAnimation.setStartOffset(frameDuration);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        // A repeat count of -1 is Animation.INFINITE, so the spin continues until it is cancelled.
        rotateAnimation.setRepeatCount(-1);
        rotateAnimation.setDuration(duration * 1000);
        rotateAnimation.setFillAfter(true);

        loadingImage.setImageDrawable(frameAnimation);
    }

    @Override
    public void show() {
        super.show();
        frameAnimation.start();
        // The rotation is attached after the dialog is showing, so the image is already in a
        // window when the animation begins.
        loadingImage.setAnimation(rotateAnimation);
        rotateAnimation.start();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Both animations are stopped on every dismiss, so the next show() restarts them from the
        // beginning.
        frameAnimation.stop();
        rotateAnimation.cancel();
    }
}
