package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's Legend (MPAndroidChart is not served by a registry): when enabled
 * the chart draws each data set's label in its colour below the plot.
 */
public class Legend extends ComponentBase {
}
