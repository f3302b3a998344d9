/*
 * Custom view that fills its whole bounds with a pill-shaped rounded rectangle in a single colour.
 * The colour starts as a fixed dark value, and setBgColor replaces it and redraws the view.
 */
package com.evdanix.ai_class.ui_new.course_home.other;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 课程首页标题栏左边的圆角背景，颜色随页头滚动变化
 */
public class CourseHomeLeftView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CourseHomeLeftView(Context context) {
        this(context, null);
    }

    public CourseHomeLeftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF13110F);
    }

    public void setBgColor(int color) {
        paint.setColor(color);
        // invalidate makes the new colour appear without waiting for the next layout pass.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A radius of half the height makes the short ends fully round; for example, a view 40 px
        // high gets 20 px corners.
        float radius = getHeight() / 2f;
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), radius, radius, paint);
    }
}
