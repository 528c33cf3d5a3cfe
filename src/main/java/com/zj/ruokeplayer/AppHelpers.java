package com.zj.ruokeplayer;

import android.util.Log;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;

import java.util.List;

/**
 * The app's merged helpers: text and number conversion, child view lookup, list access, sRGB
 * linearisation and the update log.
 */
public class AppHelpers implements callback.UpdateCallback {

    /**
     * An empty tag means unset, and logInfo then falls back to "ruokeplayer". setLogTag keeps this
     * field from ever being null.
     */
    private static String logTag = "";

    /** sRGB (linear, D65) to XYZ. */
    public static final float[][] SRGB_TO_XYZ = {
            {0.41233895f, 0.35762064f, 0.18051042f},
            {0.2126f, 0.7152f, 0.0722f},
            {0.01932141f, 0.11916382f, 0.95034478f}};

    /** XYZ to the CAM16 cone responses (M16). */
    public static final float[][] XYZ_TO_CONE = {
            {0.401288f, 0.650173f, -0.051461f},
            {-0.250268f, 1.204414f, 0.045854f},
            {-0.002079f, 0.048952f, 0.953127f}};

    /** CAM16 cone responses to XYZ, the inverse of XYZ_TO_CONE. */
    public static final float[][] CONE_TO_XYZ = {
            {1.8620678f, -1.0112547f, 0.14918678f},
            {0.38752654f, 0.62144744f, -0.00897398f},
            {-0.0158415f, -0.03412294f, 1.0499644f}};

    /** One sRGB channel (0-255) as linear light, 0-100. */
    public static float linearized(int component) {
        float c = component / 255.0f;
        // sRGB decoding: at or below 0.04045 the curve is linear, and above it a 2.4 power.
        // Example: 128 gives 0.502, which decodes to about 0.216 and returns 21.6.
        double linear = c <= 0.04045f ? c / 12.92 : Math.pow((c + 0.055) / 1.055, 2.4);
        return (float) (linear * 100.0);
    }

    /** The value read as a float; defaultValue when it is null or not a number. */
    public static float toFloat(Object value, float defaultValue) {
        if (value instanceof Number) {
            return ((Number) value).floatValue();
        }
        // Other values go through their text, so " 2.5 " gives 2.5. A null value becomes "null",
        // fails to parse and returns defaultValue. Text such as "NaN" or "Infinity" parses rather
        // than falling back.
        try {
            return Float.parseFloat(String.valueOf(value).trim());
        } catch (NumberFormatException | NullPointerException e) {
            return defaultValue;
        }
    }

    /** The text read as an int (a fraction is dropped); 0 when it is not a number. */
    public static int toInt(String value) {
        // The cast truncates toward zero, so "-2.7" gives -2. NaN gives 0, and values beyond the
        // int range saturate at Integer.MAX_VALUE or MIN_VALUE.
        return (int) toFloat(value, 0f);
    }

    /** The value as text; defaultValue when it is null. */
    public static String toText(Object value, String defaultValue) {
        return value == null ? defaultValue : String.valueOf(value);
    }

    /** The view with this id below root, or null. */
    public static View findView(View root, int id) {
        // root must be non-null.
        return root.findViewById(id);
    }

    /** The list item at index, or null when the list is null or the index outside it. */
    public static Object itemAt(List<?> list, int index) {
        return list == null || index < 0 || index >= list.size() ? null : list.get(index);
    }

    /** Writes an info line to the log under the tag set by setLogTag. */
    public static void logInfo(String message) {
        Log.i(logTag.isEmpty() ? "ruokeplayer" : logTag, message);
    }

    /** Sets the tag of the log lines. */
    public static void setLogTag(String tag) {
        logTag = tag == null ? "" : tag;
    }

    /** The update listener: an update error is logged and shown. */
    @Override
    public void onFailure(app.error.UpdateException error) {
        // error must be non-null. Its message is shown as is, even when it is null.
        logInfo(error.toString());
        ToastUtils.showShort(error.getMessage());
    }
}
