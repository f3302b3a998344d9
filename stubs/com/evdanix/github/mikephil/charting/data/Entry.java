// Stand-in for MPAndroidChart's Entry (relocated under com.evdanix.github), which Maven Central does not serve.
package com.evdanix.github.mikephil.charting.data;

/** One point: its value and the index of its x label. */
public class Entry {
    private final float val;
    private final int xIndex;

    public Entry(float val, int xIndex) {
        this.val = val;
        this.xIndex = xIndex;
    }

    public float getVal() {
        return val;
    }

    public int getXIndex() {
        return xIndex;
    }
}
