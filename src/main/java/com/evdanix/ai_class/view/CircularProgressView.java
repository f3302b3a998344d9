/*
 * Draws a ring split into four arcs, each sweep in proportion to its share of the four values and
 * each in its own colour. setProgress replaces the values and invalidates the view, so onDraw
 * recomputes the geometry and the sweeps from the current size every time.
 */
package com.evdanix.ai_class.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 学习时长的环形图：课程、视频、作业、题库四段按时长占比
 */
public class CircularProgressView extends View {
    /**
     * Indexed in step with values (course, video, homework, question bank), so it must hold at
     * least as many entries as values.
     */
    private static final int[] COLORS = {Color.parseColor("#E1BB69"), Color.parseColor("#806242"),
            Color.parseColor("#EDD5A0"), Color.parseColor("#13110F")};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float[] values = new float[4];

    public CircularProgressView(Context context) {
        this(context, null);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setProgress(float course, float video, float homework, float qbank) {
        values = new float[]{course, video, homework, qbank};
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is a tenth of the shorter side, e.g. a 200x300 view gives 20.
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        paint.setStrokeWidth(stroke);
        // Inset by a full stroke width on every side so the stroke, which is centred on the arc
        // path, stays inside the view.
        bounds.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        float total = 0;
        for (float value : values) {
            total += value;
        }
        // A non-positive total draws one plain full ring and returns before any division by zero.
        if (total <= 0) {
            paint.setColor(Color.parseColor("#F6F6F6"));
            canvas.drawArc(bounds, 0, 360, false, paint);
            return;
        }
        // Starts at the top; drawArc sweeps clockwise, so values 1,1,2,0 (total 4) give sweeps 90,
        // 90, 180 and 0 starting from -90.
        float start = -90;
        for (int i = 0; i < values.length; i++) {
            float sweep = values[i] / total * 360;
            paint.setColor(COLORS[i]);
            canvas.drawArc(bounds, start, sweep, false, paint);
            start += sweep;
        }
    }
}
