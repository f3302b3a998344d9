// Stand-in for dinuscxj's CircleProgressBar (com.dinuscxj:circleprogressbar), which Maven Central does not serve.
package com.dinuscxj.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A ring that fills clockwise with the progress (0 to 100). */
public class CircleProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fixed style here; the library reads colours, stroke width and style from the layout
        // attributes.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(0xFF2DB3F5);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF box = new RectF(4, 4, getWidth() - 4, getHeight() - 4);
        canvas.drawArc(box, -90, 360f * progress / 100, false, paint);
    }
}
