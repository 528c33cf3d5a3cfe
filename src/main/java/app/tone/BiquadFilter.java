/*
 * Computes second-order filter coefficients for seven filter shapes from a type code, frequency,
 * sample rate, Q and gain in dB, applies them to stereo blocks, and evaluates the filter's
 * magnitude at a frequency. configure must run before processBlock or responseMagnitude, since
 * both read the normalised coefficients it leaves in the fields. Left and right keep separate
 * delay states across calls.
 */
package app.tone;

public final class BiquadFilter {

    public int filterType;
    public float sampleRate;
    public float q;
    public float gainDb;
    public float gain;

    public float a0, a1, a2, b0, b1, b2;
    /**
     * Filter memory carried between blocks: z1 and z2 for the left channel, z3 and z4 for the
     * right; configure does not clear them.
     */
    public float z1, z2, z3, z4;


    public BiquadFilter() {
    }


    public BiquadFilter(int type, float frequency, float sampleRate, float q, float dbGain) {
        configure(type, frequency, sampleRate, q, dbGain);
    }


    public final void configure(int type, float frequency, float sampleRate, float q, float dbGain) {
        // A zero Q would make alpha divide by zero, so it is replaced by a tiny positive value.
        q = (q == 0) ? 1e-9f : q;

        this.filterType = type;
        this.sampleRate = sampleRate;
        this.q = q;
        this.gainDb = dbGain;
        
        // Amplitude factor from decibels at 40 dB per decade, used by the peaking and shelf
        // shapes: 6 dB gives about 1.41.
        double tmpThing = Math.pow(10.0, gainDb / 40);
        gain = Float.parseFloat(Double.toString(tmpThing));

        double tmpW = frequency;
        // Angular frequency per sample: 1000 Hz at 44100 Hz gives about 0.1425 rad, so sin is
        // about 0.142 and cos about 0.990.
        tmpW *= 2 * Math.PI;
        tmpW /= this.sampleRate;
        tmpThing = Float.parseFloat(Double.toString(tmpW));
        float sn = Float.parseFloat(Double.toString(Math.sin(tmpThing)));
        float cs = Float.parseFloat(Double.toString(Math.cos(tmpThing)));
        
        float sqrtTwoGain = Float.parseFloat(Double.toString(Math.sqrt(gain + gain)));
        // With Q 0.707 and the numbers above, alpha is about 0.142 / 1.414 = 0.100.
        float alpha = sn / (2 * this.q);

        switch (filterType) {
            case 0: // low-pass
                b0 = (1 - cs) / 2;
                b1 = 1 - cs;
                b2 = b0;
                a0 = 1 + alpha;
                a1 = -2 * cs;
                a2 = 1 - alpha;
                break;

            case 1: // high-pass
                b0 = (1 + cs) / 2;
                b1 = -(1 + cs);
                b2 = b0;
                a0 = 1 + alpha;
                a1 = -2 * cs;
                a2 = 1 - alpha;
                break;

            case 2: // band-pass
                b0 = alpha;
                b1 = 0;
                b2 = -alpha;
                a0 = 1 + alpha;
                a1 = -2 * cs;
                a2 = 1 - alpha;
                break;

            case 3: // peaking
                b0 = 1 + alpha * gain;
                b1 = -2 * cs;
                b2 = 1 - alpha * gain;
                a0 = 1 + alpha / gain;
                a1 = -2 * cs;
                a2 = 1 - alpha / gain;
                break;

            case 4: // notch
                b0 = 1;
                b1 = -2 * cs;
                b2 = 1;
                a0 = 1 + alpha;
                a1 = -2 * cs;
                a2 = 1 - alpha;
                break;

            case 5: // low shelf
                b0 = gain * ((gain + 1) - (gain - 1) * cs + sqrtTwoGain * sn);
                b1 = 2 * gain * ((gain - 1) - (gain + 1) * cs);
                b2 = gain * ((gain + 1) - (gain - 1) * cs - sqrtTwoGain * sn);
                a0 = (gain + 1) + (gain - 1) * cs + sqrtTwoGain * sn;
                a1 = -2 * ((gain - 1) + (gain + 1) * cs);
                a2 = (gain + 1) + (gain - 1) * cs - sqrtTwoGain * sn;
                break;

            case 6: // high shelf
                b0 = gain * ((gain + 1) + (gain - 1) * cs + sqrtTwoGain * sn);
                b1 = (-2 * gain * ((gain - 1) + (gain + 1) * cs));
                b2 = gain * ((gain + 1) + (gain - 1) * cs - sqrtTwoGain * sn);
                a0 = (gain + 1) - (gain - 1) * cs + sqrtTwoGain * sn;
                a1 = 2 * ((gain - 1) - (gain + 1) * cs);
                a2 = (gain + 1) - (gain - 1) * cs - sqrtTwoGain * sn;
                break;

            default:
                break;
        }

        // a0 itself is left as is; only the other coefficients are used afterwards.
        b0 /= a0;
        b1 /= a0;
        b2 /= a0;
        a1 /= a0;
        a2 /= a0;
    }

    /**
     * Runs the normalised coefficients over each sample in transposed direct form II, overwriting
     * both arrays in place; right must be at least as long as left, because left.length alone
     * drives the loop.
     */
    public final void processBlock(float[] left, float[] right) {
        float in;
        float out;
        float leftOut;

        for (int i = 0; i < left.length; i++) {

            in = left[i];
            out = in * b0 + z1;
            // Both state updates use the output just computed, so their order within each channel
            // must stay as written.
            z1 = in * b1 + z2 - a1 * out;
            z2 = in * b2 - a2 * out;

            leftOut = out;

            in = right[i];

            out = b0 * in + z3;
            z3 = b1 * in + z4 - a1 * out;
            z4 = b2 * in - a2 * out;

            left[i] = leftOut;
            right[i] = out;
        }
    }

    public final double responseMagnitude(double frequency) {

        // This is half the angular frequency, so mw is the squared sine of half of it, the
        // variable the squared-magnitude polynomials below are written in.
        double w = (2.0 * Math.PI * frequency) / (2.0 * sampleRate);
        double mw = Math.pow(Math.sin(w), 2.0);

        // Numerator = (b0 + b1 + b2)^2 - 4 * (b0 * b1 + 4 * b0 * b2 + b1 * b2) * mw + 16 * b0 * b2 * mw^2
        double numerator = Math.pow((b0 + b1 + b2), 2.0)
                    - 4.0 * (b0 * b1 + 4.0 * (double) b0
                    * (double) b2 + b1 * b2) * mw
                    + 16.0 * ((double) b0 * (double) b2) * mw * mw;

        // Denominator = (1 + a1 + a2)^2 - 4 * (a1 + 4 * a2 + a1 * a2) * mw + 16 * a2 * mw ^ 2
        double denominator = Math.pow((1.0 + a1 + a2), 2.0)
            - 4.0 * ((double) a1 + 4.0 * (double) a2 + a1 * a2) * mw
            + 16.0 * (double) a2 * mw * mw;

        double magnitude = numerator / denominator;
        // A negative ratio would make sqrt return NaN, so it is clamped to zero.
        if (magnitude < 0.0) {
            magnitude = 0.0;
        }

        return Math.sqrt(magnitude);
    }

}
