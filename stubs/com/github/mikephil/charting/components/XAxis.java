package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's XAxis (MPAndroidChart is not served by a registry): the
 * horizontal axis, its labels above or below the plot.
 */
public class XAxis extends AxisBase {

    /**
     * MPAndroidChart also has BOTH_SIDED, TOP_INSIDE and BOTTOM_INSIDE.
     */
    public enum XAxisPosition { TOP, BOTTOM }

    private XAxisPosition position = XAxisPosition.TOP;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }
}
