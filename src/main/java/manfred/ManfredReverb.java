/*
 * Keeps eight comb stages and six all-pass stages. Each is a Stage holding one circular delay line
 * per channel, and that line persists between calls, so successive blocks continue the same tail.
 * Each process call takes a [channel][sample] block, returns freshly allocated output arrays and
 * advances each channel's position by the block length.
 */
package manfred;

/**
 * Schroeder reverb: eight parallel feedback combs whose outputs ToneProcessor averages, then six
 * all-pass stages in series. Every stage's feedback gain is its decay; mix blends wet and dry.
 */
public final class ManfredReverb {

    /**
     * Each Stage carries its own decay field, separate from this one.
     */
    public float decay = 0.3f;
    public float mix = 0.5f;

    /**
     * Delay lengths are in samples; at 44100 Hz, 1116 samples is about 25.3 ms and 1617 about 36.7
     * ms.
     */
    public final Comb parallel1 = new Comb(1116);
    public final Comb parallel2 = new Comb(1188);
    public final Comb parallel3 = new Comb(1277);
    public final Comb parallel4 = new Comb(1356);
    public final Comb parallel5 = new Comb(1422);
    public final Comb parallel6 = new Comb(1491);
    public final Comb parallel7 = new Comb(1557);
    public final Comb parallel8 = new Comb(1617);

    /**
     * The all-pass lengths fall from 556 down to 83 samples.
     */
    public final AllPass cascade1 = new AllPass(556);
    public final AllPass cascade2 = new AllPass(441);
    public final AllPass cascade3 = new AllPass(341);
    public final AllPass cascade4 = new AllPass(225);
    public final AllPass cascade5 = new AllPass(147);
    public final AllPass cascade6 = new AllPass(83);

    /**
     * One delay stage over [channel][sample] blocks, with its own delay line per channel.
     */
    public abstract static class Stage {
        public float decay = 0.3f;
        private final int size;
        private float[][] lines = new float[0][];
        private int[] positions = new int[0];

        Stage(int size) {
            this.size = size;
        }

        public final float[][] process(float[][] in) {
            // Lines start empty and are rebuilt, zeroed, whenever the channel count changes, which
            // drops any tail still sounding.
            if (lines.length != in.length) {
                lines = new float[in.length][size];
                positions = new int[in.length];
            }
            // A new output array is made on every call; the input arrays are only read.
            float[][] out = new float[in.length][];
            for (int c = 0; c < in.length; c++) {
                float[] line = lines[c];
                int p = positions[c];
                out[c] = new float[in[c].length];
                for (int i = 0; i < in[c].length; i++) {
                    // step reads the value written size samples earlier at p and stores the new
                    // one there, so the line delays by exactly size samples.
                    out[c][i] = step(line, p, in[c][i]);
                    if (++p >= size) {
                        p = 0;
                    }
                }
                // Saving p lets the next block carry on where this one stopped, even when block
                // lengths differ.
                positions[c] = p;
            }
            return out;
        }

        abstract float step(float[] line, int p, float x);
    }

    /** y[n] = x[n-D] + decay * y[n-D] */
    public static final class Comb extends Stage {
        Comb(int size) {
            super(size);
        }

        @Override
        float step(float[] line, int p, float x) {
            float y = line[p];
            // With decay 0.3, an impulse of 1 comes out at D samples as 1, then at 2D as 0.3, then
            // at 3D as 0.09.
            line[p] = x + decay * y;
            return y;
        }
    }

    /** y[n] = -decay * x[n] + x[n-D] + decay * y[n-D] */
    public static final class AllPass extends Stage {
        AllPass(int size) {
            super(size);
        }

        @Override
        float step(float[] line, int p, float x) {
            float delayed = line[p];
            // Storing v rather than x in the line gives the formula above with a single delay
            // line: delayed - decay * v expands to x[n-D] - decay * x[n] + decay * y[n-D].
            float v = x + decay * delayed;
            line[p] = v;
            return delayed - decay * v;
        }
    }
}
