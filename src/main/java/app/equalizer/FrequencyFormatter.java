package app.equalizer;

import com.blankj.utilcode.util.NumberUtils;
import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Chart axis labels: below 1000 as whole hertz, otherwise kilohertz with one decimal, e.g. 12500
 * gives "12.5 khz".
 */
public final class FrequencyFormatter extends ValueFormatter {
    @Override
    public final String getFormattedValue(float value) {
        // NaN matches neither range and gets an empty label
        return value < 1000.0f ? NumberUtils.format(value, 0) + " hz"
                : value >= 1000.0f ? NumberUtils.format(value / 1000.0f, 1) + " khz" : "";
    }
}
