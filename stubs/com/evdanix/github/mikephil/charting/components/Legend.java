// Stand-in for MPAndroidChart's Legend (relocated under com.evdanix.github), which Maven Central does not serve.
package com.evdanix.github.mikephil.charting.components;

/** The chart's legend; this chart draws none when it is disabled. */
public class Legend {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
