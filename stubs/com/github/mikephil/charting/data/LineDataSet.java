package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * Stand-in for MPAndroidChart's LineDataSet (MPAndroidChart is not served by a registry): the
 * entries of one line and how it is drawn.
 */
public class LineDataSet implements ILineDataSet {

    /** Straight segments or a smooth cubic curve through the points. */
    public enum Mode { LINEAR, CUBIC_BEZIER }

    private final List<Entry> values;
    private final String label;
    private Mode mode = Mode.LINEAR;
    private int color = Color.rgb(140, 234, 255);
    private int circleColor = color;
    /**
     * This stub defaults to a width of 1, where MPAndroidChart's line data sets start at 2.5.
     */
    private float lineWidth = 1f;
    private boolean visible = true;
    private boolean drawValues = true;
    private boolean drawCircles = true;
    private boolean drawCircleHole = true;
    private boolean drawHighlightIndicators = true;

    public LineDataSet(List<Entry> values, String label) {
        this.values = values;
        this.label = label;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setCircleColor(int color) {
        this.circleColor = color;
    }

    /**
     * Stored as given here; MPAndroidChart clamps the width and converts it from dp to pixels.
     */
    public void setLineWidth(float width) {
        this.lineWidth = width;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public void setDrawValues(boolean enabled) {
        this.drawValues = enabled;
    }

    public void setDrawCircles(boolean enabled) {
        this.drawCircles = enabled;
    }

    public void setDrawCircleHole(boolean enabled) {
        this.drawCircleHole = enabled;
    }

    /** Whether a touched point is marked with cross lines. */
    public void setDrawHighlightIndicators(boolean enabled) {
        this.drawHighlightIndicators = enabled;
    }

    @Override
    public boolean isDrawHighlightIndicators() {
        return drawHighlightIndicators;
    }

    @Override
    public int getEntryCount() {
        return values.size();
    }

    @Override
    public Entry getEntryForIndex(int index) {
        return values.get(index);
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public Mode getMode() {
        return mode;
    }

    @Override
    public int getColor() {
        return color;
    }

    @Override
    public float getLineWidth() {
        return lineWidth;
    }

    @Override
    public boolean isDrawCirclesEnabled() {
        return drawCircles;
    }

    @Override
    public boolean isDrawCircleHoleEnabled() {
        return drawCircleHole;
    }

    @Override
    public int getCircleColor() {
        return circleColor;
    }

    @Override
    public boolean isDrawValuesEnabled() {
        return drawValues;
    }
}
