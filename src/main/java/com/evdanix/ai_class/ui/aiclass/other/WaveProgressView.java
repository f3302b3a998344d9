/*
 * Draws a circle filled with water up to a level set by the progress value, with a sine wave along
 * the surface. Each onDraw clips to the largest circle centred in the view and fills the area
 * under the wave. When flowing is on and the wave has height, onDraw shifts the wave phase and
 * schedules its own next redraw. This keeps the wave moving until either condition turns off.
 */
package com.evdanix.ai_class.ui.aiclass.other;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形的水位进度：水面高度为进度，开启时水面的波浪向前流动
 */
public class WaveProgressView extends View {
    private final Paint waterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path wavePath = new Path();
    private final Path clipPath = new Path();
    private int progress;
    private int wavesHeight;
    private boolean waterStart;
    /**
     * Phase shift in pixels, kept in [0, width) by the modulo in onDraw.
     */
    private float waveOffset;

    public WaveProgressView(Context context) {
        this(context, null);
    }

    public WaveProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        waterPaint.setColor(Color.parseColor("#F8ECD4"));
    }

    public void setProgress(int progress) {
        // Clamped to 0..100, so -5 draws as empty and 130 as full.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setWavesHeight(int wavesHeight) {
        this.wavesHeight = wavesHeight;
        invalidate();
    }

    public void setWaterStart(boolean waterStart) {
        this.waterStart = waterStart;
        invalidate();
    }

    public void setWaterColor(int color) {
        waterPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Drawing is skipped before layout, because the wave divides by width and takes the offset
        // modulo width.
        if (width == 0 || height == 0) {
            return;
        }
        clipPath.reset();
        clipPath.addCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clipPath);
        // Y of the water surface from the top. For example, height 200 and progress 25 give 200 *
        // 0.75 = 150, so the bottom quarter is filled.
        float level = height * (1 - progress / 100f);
        wavePath.reset();
        wavePath.moveTo(0, level);
        for (int x = 0; x <= width; x += 4) {
            // One full sine period spans the view width, with amplitude wavesHeight/2 above and
            // below the level. Samples are taken every 4 px.
            double y = level + wavesHeight / 2.0 * Math.sin((x + waveOffset) * 2 * Math.PI / width);
            wavePath.lineTo(x, (float) y);
        }
        // Closing along the bottom edge turns the wave line into a filled shape. The circular clip
        // then trims it to the circle.
        wavePath.lineTo(width, height);
        wavePath.lineTo(0, height);
        wavePath.close();
        canvas.drawPath(wavePath, waterPaint);
        canvas.restore();
        // Self-scheduling animation: each frame moves the wave 4 px and asks for a redraw 50 ms
        // later. Calling setWaterStart(false) or setting the height to 0 stops the chain after the
        // current frame.
        if (waterStart && wavesHeight > 0) {
            waveOffset = (waveOffset + 4) % width;
            postInvalidateDelayed(50);
        }
    }
}
