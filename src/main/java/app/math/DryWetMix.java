package app.math;

/**
 * Float helper: mix(x, y, z, w) = (x - y) * z + w, the dry/wet mix of the effects.
 */
public final class DryWetMix {

    public static float mix(float a, float b, float scale, float offset) {
        return ((a - b) * scale) + offset;
    }
}
