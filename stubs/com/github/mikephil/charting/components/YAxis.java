package com.github.mikephil.charting.components;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MPAndroidChart's YAxis (MPAndroidChart is not served by a registry): a vertical
 * axis with an optional line at zero and its limit lines.
 */
public class YAxis extends AxisBase {
    private boolean drawZeroLine;
    private final List<LimitLine> limitLines = new ArrayList<>();

    public void addLimitLine(LimitLine line) {
        limitLines.add(line);
    }

    public List<LimitLine> getLimitLines() {
        return limitLines;
    }

    public void setDrawZeroLine(boolean enabled) {
        drawZeroLine = enabled;
    }

    public boolean isDrawZeroLineEnabled() {
        return drawZeroLine;
    }
}
