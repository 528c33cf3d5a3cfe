package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's ComponentBase (MPAndroidChart is not served by a registry): a part
 * of the chart that can be switched off, with its horizontal offset in dp.
 */
public abstract class ComponentBase {
    private boolean enabled = true;
    private float xOffset = 5f;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Stored as given, unlike MPAndroidChart, which converts it from dp to pixels.
     */
    public void setXOffset(float xOffset) {
        this.xOffset = xOffset;
    }

    public float getXOffset() {
        return xOffset;
    }
}
