package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

/**
 * Stand-in for MPAndroidChart's ILineDataSet (MPAndroidChart is not served by a registry): what
 * LineChart draws of a line data set.
 */
public interface ILineDataSet {
    int getEntryCount();

    Entry getEntryForIndex(int index);

    String getLabel();

    boolean isVisible();

    LineDataSet.Mode getMode();

    int getColor();

    float getLineWidth();

    boolean isDrawCirclesEnabled();

    boolean isDrawCircleHoleEnabled();

    int getCircleColor();

    boolean isDrawValuesEnabled();

    void setDrawValues(boolean enabled);

    boolean isDrawHighlightIndicators();
}
