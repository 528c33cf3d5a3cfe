package dsp;

/**
 * Channel helpers for the stereo stages.
 */
public final class Channels {

    /**
     * Joins two channels into one interleaved buffer: l0, r0, l1, r1, ...
     */
    public static float[] interleave(float[] left, float[] right) {
        // The output is twice as long as left. right must be at least as long as left, or this
        // throws.
        float[] out = new float[left.length * 2];
        for (int i = 0; i < left.length; i++) {
            out[i * 2] = left[i];
            out[i * 2 + 1] = right[i];
        }
        return out;
    }
}
