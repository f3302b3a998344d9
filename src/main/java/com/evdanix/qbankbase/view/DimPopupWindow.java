/*
 * A PopupWindow that fades the alpha of a given Window while the popup is shown and restores it on
 * dismiss. Each show path calls dim before the platform show, and dismiss calls undim before the
 * platform dismiss. Both animate between 1 and dimAlpha over animDuration milliseconds through
 * QbankUtils.
 */
package com.evdanix.qbankbase.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.PopupWindow;

import com.evdanix.qbankbase.data.QbankUtils;

public class DimPopupWindow extends PopupWindow {
    public Window dimScreen;
    /**
     * Public and read at every dim and undim call. Changing it between show and dismiss makes the
     * fade back start from a different level than the fade down reached.
     */
    public float dimAlpha=0.5f;
    public int animDuration =500;

    public DimPopupWindow(Context context, Window dimScreen) {
        super(context);
        this.dimScreen = dimScreen;
    }

    @Override
    public void dismiss() {
        undim();
        super.dismiss();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        dim();
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // From KitKat this overload forwards to the four-argument one, which already dims, so
        // dimming here only on older versions keeps a single fade running.
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.KITKAT) {
            dim();
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        dim();
        super.showAtLocation(parent, gravity, x, y);
    }

    public void dim() {
        // Starts a new animation on each call; with the defaults the window goes from alpha 1 to
        // 0.5 over 500 ms.
        QbankUtils.animateFloat(1f,dimAlpha, animDuration, new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (float) animation.getAnimatedValue();
                QbankUtils.setWindowAlpha(dimScreen,f);
            }
        });
    }

    public void undim() {
        QbankUtils.animateFloat(dimAlpha,1f, animDuration, new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (float) animation.getAnimatedValue();
                QbankUtils.setWindowAlpha(dimScreen,f);
            }
        });
    }
}
