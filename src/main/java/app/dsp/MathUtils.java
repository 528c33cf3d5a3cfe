/*
 * Float helpers the Resonator setters use to clamp values.
 */
package app.dsp;

import java.util.Random;

public abstract class MathUtils {

    public static final int ZERO;

    static {
        ZERO = 0;
        new Random();
    }

    public static float clampNonNegative(float v) {
        // NaN also yields 0.
        if (!(v > 0.0f)) v = 0.0f;
        return v;
    }

    public static float min(float a, float b) {
        // NaN in either argument returns b.
        if (!(a < b)) a = b;
        return a;
    }
}
