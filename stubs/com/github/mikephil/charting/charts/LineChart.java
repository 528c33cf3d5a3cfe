/*
 * Imitates MPAndroidChart's LineChart as a plain View, while the library's chart is a ViewGroup.
 * The setters only store flags. onDraw lays out a content rectangle with fixed margins and maps
 * each value through the visible ranges, which the zoom and pan fields derive from the data
 * bounds. Gestures change zoom, pan and the tapped highlight, then call invalidate.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * Stand-in for MPAndroidChart's LineChart (MPAndroidChart is not served by a registry): a View
 * that draws its data sets as lines or cubic curves within the axes' ranges, with axis labels,
 * zero line, limit lines, legend and description; it can be zoomed and dragged, and a tap marks
 * the nearest point.
 */
public class LineChart extends View {
    private LineData data;
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private String noDataText = "No chart data available.";
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private boolean scaleXEnabled = true;
    private boolean scaleYEnabled = true;
    private boolean pinchZoom;
    private boolean doubleTapToZoom = true;
    /**
     * Starts as true here, whereas MPAndroidChart leaves the grid background off until
     * setDrawGridBackground(true) is called.
     */
    private boolean drawGridBackground = true;
    /** The visible part of each axis is its range / zoom, starting at pan * range. */
    private float zoomX = 1f;
    private float zoomY = 1f;
    private float panX;
    private float panY;
    private float phaseX = 1f;
    private float phaseY = 1f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF content = new RectF();
    private final float dp;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private float lastX;
    private float lastY;
    /** The tapped entry, marked with cross lines. */
    private Entry highlight;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        dp = context.getResources().getDisplayMetrics().density;
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                float f = d.getScaleFactor();
                float fx = pinchZoom ? f : ratio(d.getCurrentSpanX(), d.getPreviousSpanX());
                float fy = pinchZoom ? f : ratio(d.getCurrentSpanY(), d.getPreviousSpanY());
                zoom(scaleXEnabled ? fx : 1f, scaleYEnabled ? fy : 1f, d.getFocusX(), d.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (doubleTapToZoom) {
                    zoom(scaleXEnabled ? 1.4f : 1f, scaleYEnabled ? 1.4f : 1f, e.getX(), e.getY());
                }
                return doubleTapToZoom;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                highlight = null;
                float best = 20 * dp;
                for (ILineDataSet set : data.getDataSets()) {
                    for (int i = 0; set.isVisible() && set.isDrawHighlightIndicators() && i < set.getEntryCount(); i++) {
                        Entry entry = set.getEntryForIndex(i);
                        if (Math.abs(px(entry.getX()) - e.getX()) < best) {
                            best = Math.abs(px(entry.getX()) - e.getX());
                            highlight = entry;
                        }
                    }
                }
                invalidate();
                return true;
            }
        });
    }

    private static float ratio(float now, float before) {
        return before > 0 ? now / before : 1f;
    }

    public void setData(LineData data) {
        this.data = data;
        highlight = null;
        notifyDataSetChanged();
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    /** Recomputes the cached bounds after the data changed. */
    public void notifyDataSetChanged() {
        // Recomputes only the data's bounds; MPAndroidChart's version also recomputes the axes,
        // the legend and the content offsets.
        if (data != null) {
            data.calcMinMax();
        }
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleXEnabled = enabled;
        scaleYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        scaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        scaleYEnabled = enabled;
    }

    /** true: a pinch scales both axes alike; false: each axis by the pinch's extent along it. */
    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoom = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    /** Zooms in by the factors, keeping the point under pixel (x, y) in place. */
    public void zoom(float scaleX, float scaleY, float x, float y) {
        float fx = content.width() > 0 ? clamp((x - content.left) / content.width(), 0f, 1f) : 0f;
        float fy = content.height() > 0 ? clamp((content.bottom - y) / content.height(), 0f, 1f) : 0f;
        float newX = Math.max(1f, zoomX * scaleX);
        float newY = Math.max(1f, zoomY * scaleY);
        panX = clamp(panX + fx / zoomX - fx / newX, 0f, 1f - 1f / newX);
        panY = clamp(panY + fy / zoomY - fy / newY, 0f, 1f - 1f / newY);
        zoomX = newX;
        zoomY = newY;
        invalidate();
    }

    /** Draws the lines growing from left to right and from zero to their values. */
    public void animateXY(int durationX, int durationY) {
        ValueAnimator ax = ValueAnimator.ofFloat(0f, 1f).setDuration(durationX);
        ax.addUpdateListener(a -> {
            phaseX = (float) a.getAnimatedValue();
            invalidate();
        });
        ValueAnimator ay = ValueAnimator.ofFloat(0f, 1f).setDuration(durationY);
        ay.addUpdateListener(a -> {
            phaseY = (float) a.getAnimatedValue();
            invalidate();
        });
        ax.start();
        ay.start();
    }

    private static float clamp(float v, float min, float max) {
        return Math.max(min, Math.min(max, v));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!touchEnabled || data == null) {
            return super.onTouchEvent(ev);
        }
        gestureDetector.onTouchEvent(ev);
        scaleDetector.onTouchEvent(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && dragEnabled && !scaleDetector.isInProgress()
                && ev.getPointerCount() == 1 && content.width() > 0 && content.height() > 0) {
            panX = clamp(panX - (ev.getX() - lastX) / content.width() / zoomX, 0f, 1f - 1f / zoomX);
            panY = clamp(panY + (ev.getY() - lastY) / content.height() / zoomY, 0f, 1f - 1f / zoomY);
            invalidate();
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        lastX = ev.getX();
        lastY = ev.getY();
        return true;
    }

    // visible ranges, set in onDraw
    private float vx0, vx1, vy0, vy1;

    private float px(float x) {
        return content.left + (x - vx0) / (vx1 - vx0) * content.width();
    }

    private float py(float y) {
        return content.bottom - (y - vy0) / (vy1 - vy0) * content.height();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setPathEffect(null);
        paint.setTextSize(10 * dp);
        if (data == null || data.getEntryCount() == 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        boolean xBottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        content.set(getPaddingLeft() + (axisLeft.isEnabled() ? 40 * dp + axisLeft.getXOffset() * dp : 10 * dp),
                getPaddingTop() + (xAxis.isEnabled() && !xBottom ? 20 * dp : 10 * dp),
                getWidth() - getPaddingRight() - (axisRight.isEnabled() ? 40 * dp : 10 * dp),
                getHeight() - getPaddingBottom() - (xAxis.isEnabled() && xBottom ? 20 * dp : 10 * dp)
                        - (legend.isEnabled() ? 16 * dp : 0));
        if (content.width() <= 0 || content.height() <= 0) {
            return;
        }
        float xMin = xAxis.getAxisMinimum(data.getXMin());
        float xRange = Math.max(xAxis.getAxisMaximum(data.getXMax()) - xMin, 1e-6f);
        // The left axis alone sets the vertical range. Every data set is plotted against it and
        // the right axis labels repeat it, whereas MPAndroidChart gives each Y axis its own range
        // from the data sets that depend on it.
        float yMin = axisLeft.getAxisMinimum(data.getYMin());
        float yRange = Math.max(axisLeft.getAxisMaximum(data.getYMax()) - yMin, 1e-6f);
        vx0 = xMin + xRange * panX;
        vx1 = vx0 + xRange / zoomX;
        vy0 = yMin + yRange * panY;
        vy1 = vy0 + yRange / zoomY;
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }
        paint.setStrokeWidth(dp);
        if (xAxis.isEnabled()) {
            float step = step(vx1 - vx0, xAxis.getGranularity());
            paint.setTextAlign(Paint.Align.CENTER);
            for (float v = (float) Math.ceil(vx0 / step) * step; v <= vx1; v += step) {
                paint.setColor(Color.LTGRAY);
                if (xAxis.isDrawGridLinesEnabled()) {
                    canvas.drawLine(px(v), content.top, px(v), content.bottom, paint);
                }
                paint.setColor(Color.DKGRAY);
                canvas.drawText(xAxis.getValueFormatter().getFormattedValue(v), px(v),
                        xBottom ? content.bottom + 14 * dp : content.top - 6 * dp, paint);
            }
        }
        drawYLabels(canvas, axisLeft, true);
        drawYLabels(canvas, axisRight, false);
        canvas.save();
        canvas.clipRect(content);
        if (axisLeft.isDrawZeroLineEnabled()) {
            paint.setColor(Color.GRAY);
            canvas.drawLine(content.left, py(0), content.right, py(0), paint);
        }
        paint.setTextAlign(Paint.Align.LEFT);
        // Draws only the left axis's limit lines; MPAndroidChart also draws those of the right
        // axis and the X axis.
        for (LimitLine line : axisLeft.getLimitLines()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(line.getLineColor());
            paint.setStrokeWidth(line.getLineWidth() * dp);
            paint.setPathEffect(line.getDashPathEffect());
            Path path = new Path();
            path.moveTo(content.left, py(line.getLimit()));
            path.lineTo(content.right, py(line.getLimit()));
            canvas.drawPath(path, paint);
            paint.setPathEffect(null);
            paint.setStyle(Paint.Style.FILL);
            LimitLine.LimitLabelPosition pos = line.getLabelPosition();
            boolean left = pos == LimitLine.LimitLabelPosition.LEFT_TOP || pos == LimitLine.LimitLabelPosition.LEFT_BOTTOM;
            boolean top = pos == LimitLine.LimitLabelPosition.LEFT_TOP || pos == LimitLine.LimitLabelPosition.RIGHT_TOP;
            paint.setTextAlign(left ? Paint.Align.LEFT : Paint.Align.RIGHT);
            canvas.drawText(line.getLabel(), left ? content.left + 4 * dp : content.right - 4 * dp,
                    py(line.getLimit()) + (top ? -4 * dp : 12 * dp), paint);
        }
        for (ILineDataSet set : data.getDataSets()) {
            if (set.isVisible() && set.getEntryCount() > 0) {
                drawDataSet(canvas, set);
            }
        }
        if (highlight != null) {
            paint.setColor(Color.rgb(255, 187, 115));
            paint.setStrokeWidth(dp);
            canvas.drawLine(px(highlight.getX()), content.top, px(highlight.getX()), content.bottom, paint);
            canvas.drawLine(content.left, py(highlight.getY()), content.right, py(highlight.getY()), paint);
        }
        canvas.restore();
        paint.setStyle(Paint.Style.FILL);
        float legendX = content.left;
        if (legend.isEnabled()) {
            paint.setTextAlign(Paint.Align.LEFT);
            for (ILineDataSet set : data.getDataSets()) {
                paint.setColor(set.getColor());
                canvas.drawRect(legendX, getHeight() - 12 * dp, legendX + 8 * dp, getHeight() - 4 * dp, paint);
                canvas.drawText(set.getLabel(), legendX + 12 * dp, getHeight() - 4 * dp, paint);
                legendX += paint.measureText(set.getLabel()) + 24 * dp;
            }
        }
        if (description.isEnabled()) {
            paint.setColor(Color.BLACK);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), content.right - description.getXOffset() * dp,
                    content.bottom - 4 * dp, paint);
        }
    }

    /** A label step of 1, 2 or 5 times a power of ten giving about five labels, at least granularity. */
    private static float step(float range, float granularity) {
        double raw = range / 5.0;
        double pow = Math.pow(10, Math.floor(Math.log10(raw)));
        double m = raw / pow;
        double step = (m < 1.5 ? 1 : m < 3.5 ? 2 : m < 7.5 ? 5 : 10) * pow;
        return (float) Math.max(step, granularity);
    }

    private void drawYLabels(Canvas canvas, YAxis axis, boolean left) {
        if (!axis.isEnabled()) {
            return;
        }
        float step = step(vy1 - vy0, axis.getGranularity());
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        for (float v = (float) Math.ceil(vy0 / step) * step; v <= vy1; v += step) {
            paint.setColor(Color.LTGRAY);
            if (axis.isDrawGridLinesEnabled()) {
                canvas.drawLine(content.left, py(v), content.right, py(v), paint);
            }
            paint.setColor(Color.DKGRAY);
            canvas.drawText(axis.getValueFormatter().getFormattedValue(v),
                    left ? content.left - axis.getXOffset() * dp : content.right + axis.getXOffset() * dp,
                    py(v) + 4 * dp, paint);
        }
    }

    private void drawDataSet(Canvas canvas, ILineDataSet set) {
        int count = Math.max(1, Math.round(set.getEntryCount() * phaseX));
        Path path = new Path();
        float lastPx = 0;
        float lastPy = 0;
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            float x = px(e.getX());
            float y = py(e.getY() * phaseY);
            if (i == 0) {
                path.moveTo(x, y);
            } else if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                // Puts both control points halfway between neighbouring points instead of using
                // MPAndroidChart's cubic-intensity curve, so the curves' shape differs from the
                // library's.
                float cx = (lastPx + x) / 2;
                path.cubicTo(cx, lastPy, cx, y, x, y);
            } else {
                path.lineTo(x, y);
            }
            lastPx = x;
            lastPy = y;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.getColor());
        paint.setStrokeWidth(set.getLineWidth() * dp);
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(data.getValueTextSize() * dp);
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            float x = px(e.getX());
            float y = py(e.getY() * phaseY);
            if (set.isDrawCirclesEnabled()) {
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, 4 * dp, paint);
                if (set.isDrawCircleHoleEnabled()) {
                    paint.setColor(Color.WHITE);
                    canvas.drawCircle(x, y, 2 * dp, paint);
                }
            }
            // Draws values whatever the entry count; MPAndroidChart stops drawing them once the
            // chart has more entries than its maximum visible value count.
            if (set.isDrawValuesEnabled()) {
                paint.setColor(set.getColor());
                canvas.drawText(data.getValueFormatter().getFormattedValue(e.getY()), x, y - 6 * dp, paint);
            }
        }
        paint.setTextSize(10 * dp);
    }
}
