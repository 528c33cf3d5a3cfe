/*
 * Formats chart axis values as decibel labels, with one fractional digit followed by " db"; for
 * example, 2.5 becomes "2.5 db".
 */
package app.equalizer;

import com.blankj.utilcode.util.NumberUtils;
import com.github.mikephil.charting.formatter.ValueFormatter;

public final class DecibelFormatter extends ValueFormatter {
    @Override
    public final String getFormattedValue(float value) {
        StringBuilder sb = new StringBuilder();
        sb.append(NumberUtils.format(value, 1));
        sb.append(" db");
        return sb.toString();
    }
}
