package app.math;

/**
 * Float helper: mix(a, b, scale, offset) = (a - b) * scale + offset, the dry/wet mix of the effects.
 */
public final class DryWetMix {

    /**
     * Example: a=1, b=0.25, scale=2, offset=0.5 gives 0.75 * 2 + 0.5 = 2.0.
     */
    public static float mix(float a, float b, float scale, float offset) {
        return ((a - b) * scale) + offset;
    }
}
