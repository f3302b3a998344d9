/*
 * Drawable that fills its bounds with a rounded blue rectangle and draws a white centered label on
 * it. The constructor's width and height serve only as intrinsic size; drawing follows the bounds
 * the host sets.
 */
package duia.living.sdk.core.utils.questionbankview.tiku_data_view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * 题型标签（如“单选”）：圆角底色上居中画一段文字。
 */
public class TextDrawable extends Drawable {
    private final int width;
    private final int height;
    private final String text;
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TextDrawable(int width, int height, int textSize, String text) {
        this.width = width;
        this.height = height;
        this.text = text;
        backgroundPaint.setColor(Color.parseColor("#2D8CF0"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(textSize);
        // Center alignment makes drawText's x the horizontal middle of the text.
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Corner radius scales with height: a label 40 px tall gets 10 px corners.
        float radius = bounds.height() / 4f;
        canvas.drawRoundRect(new RectF(bounds), radius, radius, backgroundPaint);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Ascent is negative and descent positive, so this centers the glyphs: center 20, ascent
        // -30 and descent 8 give baseline 20 + 11 = 31.
        float baseline = bounds.centerY() - (metrics.ascent + metrics.descent) / 2;
        canvas.drawText(text, bounds.centerX(), baseline, textPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha goes to both paints so background and text fade together.
        backgroundPaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        backgroundPaint.setColorFilter(colorFilter);
        textPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Translucent because the rounded corners and alpha leave pixels uncovered.
        return PixelFormat.TRANSLUCENT;
    }
}
