/*
 * Draws a cooldown mask as a pie wedge: setPercent stores the remaining fraction and invalidates,
 * and onDraw fills that share of a circle starting from the top.
 */
package com.evdanix.living_sdk.living.duiachat.living.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * 冷却中的遮罩：按剩余的比例画一块扇形。
 */
public class PercentLemon extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float percent;

    /** 冷却结束，格子可以再用 */
    public interface IdleCallBack {
        void viewIdleOrNot();
    }

    public PercentLemon(Context context) {
        super(context);
        paint.setColor(0x99000000);
    }

    /** 剩余比例，0 到 1 */
    public void setPercent(float percent) {
        this.percent = percent;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The arc starts at -90 degrees (twelve o'clock) and sweeps clockwise with useCenter true.
        // A value of 0.25 fills a 90-degree quarter wedge, and 0 draws nothing.
        canvas.drawArc(new RectF(0, 0, getWidth(), getHeight()), -90, 360 * percent, true, paint);
    }
}
