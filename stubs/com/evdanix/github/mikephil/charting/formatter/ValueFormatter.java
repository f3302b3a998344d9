// Stand-in for MPAndroidChart's ValueFormatter (relocated under com.evdanix.github), which Maven Central does not serve.
package com.evdanix.github.mikephil.charting.formatter;

import com.evdanix.github.mikephil.charting.data.Entry;
import com.evdanix.github.mikephil.charting.utils.ViewPortHandler;

/** Turns a point's value into the text drawn beside it. */
public interface ValueFormatter {
    String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler);
}
