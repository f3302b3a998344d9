// Stand-in for MPAndroidChart's ViewPortHandler (relocated under com.evdanix.github), which Maven Central does not serve.
package com.evdanix.github.mikephil.charting.utils;

/** The chart's drawing area, handed to value formatters. */
public class ViewPortHandler {
}
