package freeverb;

/**
 * Freeverb-style stereo reverb: parallel damped comb filters per channel followed by series
 * all-pass filters. ToneProcessor sets it up and drives it block by block.
 */
public final class StereoReverb {

    public int combCount;
    public CombFilter[] combsLeft;
    public CombFilter[] combsRight;
    public int allPassCount;
    public AllPassFilter[] allPassLeft;
    public AllPassFilter[] allPassRight;

    // Block buffers: mono input and the two wet outputs.
    public float[] input;
    public float[] outLeft;
    public float[] outRight;

    // User parameters; dirty asks for the derived values below to be recomputed.
    public boolean dirty;
    public float roomSize;
    public float damp;
    public float width;
    public float wetGain;
    public float dryGain;

    // Derived values.
    public float wetSame;
    public float wetCross;
    public float feedback;
    public float damping;
    public float fixedGain;

    /**
     * Feedback comb filter with a one-pole low-pass in its loop.
     */
    public static final class CombFilter {
        public float feedback;
        public float damping;
        public float dampingInverse;
        private final float[] buffer;
        private int index;
        private float store;

        public CombFilter(int size) {
            // size is the delay in samples and must be at least 1, or the first process call
            // throws.
            buffer = new float[size];
        }

        /**
         * Adds the filter's output for in[0..len) into out[0..len).
         */
        public void process(float[] in, float[] out, int len) {
            for (int i = 0; i < len; i++) {
                float delayed = buffer[index];
                // store is a one-pole low-pass of the delayed sample. With damping 0 and
                // dampingInverse 1, it equals the delayed sample.
                store = delayed * dampingInverse + store * damping;
                // The filtered value, not the raw one, is fed back, so high frequencies die out
                // faster with each pass through the loop.
                buffer[index] = in[i] + store * feedback;
                if (++index >= buffer.length) {
                    index = 0;
                }
                // This adds rather than writes, so out must be cleared before a block's first
                // comb, and the combs sum into it.
                out[i] += delayed;
            }
        }
    }

    /**
     * Schroeder all-pass filter; in and out may be the same array.
     */
    public static final class AllPassFilter {
        public float gain;
        private final float[] buffer;
        private int index;

        public AllPassFilter(int size) {
            buffer = new float[size];
        }

        public void process(float[] in, float[] out, int len) {
            for (int i = 0; i < len; i++) {
                float x = in[i];
                float delayed = buffer[index];
                buffer[index] = x + delayed * gain;
                if (++index >= buffer.length) {
                    index = 0;
                }
                // in[i] is read before out[i] is written, which is why in and out may be the same
                // array.
                out[i] = delayed - x;
            }
        }
    }
}
