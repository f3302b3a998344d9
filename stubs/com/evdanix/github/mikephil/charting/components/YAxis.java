// Stand-in for MPAndroidChart's YAxis (relocated under com.evdanix.github), which Maven Central does not serve.
package com.evdanix.github.mikephil.charting.components;

/** A vertical axis: its range, label count and the space left above the highest value. */
public class YAxis extends AxisBase {

    public enum AxisDependency { LEFT, RIGHT }

    /**
     * These are kept but never read here; in MPAndroidChart they shape the axis range and its
     * labels.
     */
    private boolean startAtZero = true;
    private float axisMaxValue = Float.NaN;
    private float axisMinValue = Float.NaN;
    private int labelCount = 6;
    private boolean forceLabels;
    private float spaceTop = 10f;

    public void setStartAtZero(boolean startAtZero) {
        this.startAtZero = startAtZero;
    }

    public void setAxisMaxValue(float max) {
        axisMaxValue = max;
    }

    public float getAxisMaxValue() {
        return axisMaxValue;
    }

    public void setAxisMinValue(float min) {
        axisMinValue = min;
    }

    public void setLabelCount(int count, boolean force) {
        labelCount = count;
        forceLabels = force;
    }

    public void setSpaceTop(float percent) {
        spaceTop = percent;
    }
}
