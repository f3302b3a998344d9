// Stand-in for MPAndroidChart's AxisBase (relocated under com.evdanix.github), which Maven Central does not serve.
package com.evdanix.github.mikephil.charting.components;

/** What an axis draws: its line, grid lines and labels, with their colours and sizes. */
public class AxisBase {
    /**
     * Every setting is stored with no getter, and this chart's drawing reads none of them, unlike
     * MPAndroidChart, whose renderers draw the axes with them.
     */
    protected boolean drawGridLines = true;
    protected boolean drawAxisLine = true;
    protected boolean drawLabels = true;
    protected int textColor;
    protected float textSize = 10f;
    protected int gridColor;
    protected float gridLineWidth = 1f;
    protected int axisLineColor;
    protected float axisLineWidth = 1f;
    protected float[] gridDash;

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setTextSize(float size) {
        textSize = size;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public void setGridLineWidth(float width) {
        gridLineWidth = width;
    }

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }

    public void setAxisLineWidth(float width) {
        axisLineWidth = width;
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        gridDash = new float[]{lineLength, spaceLength, phase};
    }
}
