// Stand-in for MPAndroidChart's LineDataSet (relocated under com.evdanix.github), which Maven Central does not serve.
package com.evdanix.github.mikephil.charting.data;

import com.evdanix.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

/** A line's points and how they are drawn. */
public class LineDataSet {
    private final List<Entry> entries;
    private final String label;
    private int color;
    /**
     * The value text settings, formatter, circle colour, fill alpha and highlight colour are kept,
     * but this chart never draws them, where MPAndroidChart would.
     */
    private int valueTextColor;
    private float valueTextSize;
    private String valueUnit;
    private ValueFormatter valueFormatter;
    private int circleColor;
    private float lineWidth = 1f;
    private float circleRadius = 4f;
    private int fillAlpha;
    private int highLightColor;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public List<Entry> getEntries() {
        return entries;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    /** The unit drawn after each value ("%" or "分"). */
    public void setValueUnit(String unit) {
        valueUnit = unit;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setCircleRadius(float radius) {
        circleRadius = radius;
    }

    public float getCircleRadius() {
        return circleRadius;
    }

    public void setFillAlpha(int alpha) {
        fillAlpha = alpha;
    }

    public void setHighLightColor(int color) {
        highLightColor = color;
    }
}
