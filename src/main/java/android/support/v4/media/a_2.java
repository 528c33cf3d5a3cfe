package android.support.v4.media;

/**
 * R8-merged float helper: a(x, y, z, w) = (x - y) * z + w, the dry/wet mix of the effects.
 */
public final class a_2 {

    public static float a(float f, float f2, float f3, float f4) {
        return ((f - f2) * f3) + f4;
    }
}
