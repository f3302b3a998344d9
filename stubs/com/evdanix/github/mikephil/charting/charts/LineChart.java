// Stand-in for MPAndroidChart's LineChart (relocated under com.evdanix.github), which Maven Central does not serve.
package com.evdanix.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.evdanix.github.mikephil.charting.components.Legend;
import com.evdanix.github.mikephil.charting.components.XAxis;
import com.evdanix.github.mikephil.charting.components.YAxis;
import com.evdanix.github.mikephil.charting.data.Entry;
import com.evdanix.github.mikephil.charting.data.LineData;
import com.evdanix.github.mikephil.charting.data.LineDataSet;

/** A line chart: draws each data set's points joined by lines, scaled to the left axis. */
public class LineChart extends View {

    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis leftAxis = new YAxis();
    private final YAxis rightAxis = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    private String description;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGridBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    /**
     * Empty body; in MPAndroidChart this allows or blocks pinch and drag zooming.
     */
    public void setScaleEnabled(boolean enabled) {
    }

    public void setTouchEnabled(boolean enabled) {
        setClickable(enabled);
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxis(YAxis.AxisDependency dependency) {
        return dependency == YAxis.AxisDependency.LEFT ? leftAxis : rightAxis;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null || data.getXValues().isEmpty()) {
            return;
        }
        float step = getWidth() / (float) Math.max(1, data.getXValues().size());
        // The max stays NaN unless setAxisMaxValue was called, and NaN > 0 is false, so the scale
        // falls back to 100; MPAndroidChart works the axis maximum out from the data.
        float max = leftAxis.getAxisMaxValue() > 0 ? leftAxis.getAxisMaxValue() : 100f;
        for (LineDataSet set : data.getDataSets()) {
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getLineWidth());
            Entry previous = null;
            for (Entry entry : set.getEntries()) {
                float x = step * (entry.getXIndex() + 0.5f);
                float y = getHeight() * (1 - entry.getVal() / max);
                if (previous != null) {
                    canvas.drawLine(step * (previous.getXIndex() + 0.5f), getHeight() * (1 - previous.getVal() / max), x, y, paint);
                }
                canvas.drawCircle(x, y, set.getCircleRadius(), paint);
                previous = entry;
            }
        }
    }
}
