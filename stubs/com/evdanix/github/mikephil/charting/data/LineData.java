// Stand-in for MPAndroidChart's LineData (relocated under com.evdanix.github), which Maven Central does not serve.
package com.evdanix.github.mikephil.charting.data;

import java.util.List;

/** The x labels and the lines drawn over them. */
public class LineData {
    private final List<String> xValues;
    private final List<LineDataSet> dataSets;

    public LineData(List<String> xValues, List<LineDataSet> dataSets) {
        this.xValues = xValues;
        this.dataSets = dataSets;
    }

    public List<String> getXValues() {
        return xValues;
    }

    public List<LineDataSet> getDataSets() {
        return dataSets;
    }
}
