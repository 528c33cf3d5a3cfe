/*
 * Filters one sample at a time through stageCount bands, each with two states; process() runs them
 * four at a time through rotating FilterState stages and sums their weighted outputs. initialize()
 * must run first, setting sampleRate before frequency is normalized and creating the stages. mode
 * picks which intermediate each band outputs.
 */
package app.dsp;

import java.util.Arrays;

public final class Resonator {

    public final float[] weights = new float[24];
    public final FilterState[] stages = new FilterState[6];

    public float sampleRate, cutoff, drive, resonance, level;

    /**
     * Bands processed per sample; a remainder beyond a multiple of four never reaches a stage, so
     * it adds nothing to the output.
     */
    public int stageCount;

    public float normalizedFrequency;

    public int mode;

    public final void initialize(float sampleRate) {
        this.sampleRate = sampleRate;
        setNormalizedFrequency(440.0f);
        setDrive(0.5f);
        setResonance(0.5f);
        setCutoff(0.5f);
        stageCount = (int)MathUtils.min(24, 24.0f);
        for (int idx = 0; idx < weights.length; idx++) {
            weights[idx] = (float)Math.cos(0.09424778f) * 0.25f;
        }
        for (int idx = 0; idx < stages.length; idx++) {
            stages[idx] = new FilterState();
            Arrays.fill(stages[idx].firstState, 0.0f);
            Arrays.fill(stages[idx].secondState, 0.0f);
        }
    }

    /**
     * @param x Sample to process
     * @return Processed sample
     */
    public final float process(float x) {

        // Maps drive piecewise: 0 gives -0.0625, 0.25 to 0.3 gives 0, 0.3 to 0.9 rises linearly to
        // 1, and 0.9 to 1 eases up a cosine to 2.
        float driveHold;
        {
            float d = drive;
            if (d < 0.25f) {
                float y = 0.25f - d;
                driveHold = -(y * 0.25f);
            } else if (d < 0.3f) {
                driveHold = 0.0f;
            } else if (d < 0.9f) {
                driveHold = (d - 0.3f) * 1.6666666f;
            } else {
                float t = (d - 0.9f) * 10.0f;
                driveHold = 1.5f - (float)Math.cos(t * t * 3.1415927f) * 0.5f;
            }
        }
        // Sums 1 + a + a*f, the same series the band loop builds in dd; default drive 0.5 gives a
        // = 0.333 and about 1.66.
        float driveMultiplier;
        {
            int iterations = 2;
            float a = driveHold;
            driveMultiplier = 1.0f;
            for (int idx = 0; idx < iterations; idx++) {
                driveMultiplier += a;
                float f = a < 0.0f ? 0.93f : 0.98f;
                a *= f;
            }
        }
        float driveCoeff = 1.0f / driveMultiplier * normalizedFrequency;

        float c = resonance;
        float y = cutoff;
        float b = 79.7f;
        // Cutoff sets an exponential base gain: 500 * 2^(2z) with z = cutoff * 79.7 / 12, so 0
        // gives 500 and 0.5 gives about 49,900.
        float z = y * b * (1.0f / 12.0f);
        float ff = (float)Math.pow(2.0f, z);
        float ffc = 500.0f * ff * ff;

        // rr, between 0.15 and 1, scales ffc down after every band; defaults (drive, resonance,
        // cutoff 0.5) give pp = 0.361 and rr about 0.65.
        float g = 1.0f - drive * 0.3f;
        float bb = c * g;
        float cc = 1.0f - y * 0.3f;
        float pp = bb * cc;
        float qq = (2.0f - pp) * pp;
        float a = 0.85f;
        float rr = qq * a + 0.15f;

        float[] gain = new float[4];
        float[] u = new float[4];
        float[] mix = new float[4];

        FilterState s = stages[0];
        float step = driveCoeff;
        float yOut = 0.0f;
        float dd = 1.0f;
        float ddMult = driveHold;
        int idx = 0;
        int cycles = 0;
        // Band n's frequency is (n+1) * driveCoeff * dd, clamped below 0.5 so the weight factor w
        // stays positive.
        for (int n = 0; n < stageCount; n++) {
            float l = step * dd;
            if (l >= 0.499f) {
                l = 0.499f;
            }
            float w = 1.0f - l * 2.0f;
            u[idx] = l;
            gain[idx] = l * ffc + 1.0f;
            mix[idx] = weights[n] * w;
            idx++;

            // Every four collected bands run through one filter stage
            if (idx == 4) {
                int currentMode = mode;
                float[] tmp = new float[4];
                float[] invGain = new float[4];
                float[] BsD = new float[4];
                float[] invDet = new float[4];
                float[] c1 = new float[4];
                float[] c2 = new float[4];
                float[] gg = new float[4];

                for (int wIdx = 0; wIdx < 4; wIdx++) {
                    float sk = u[wIdx];
                    float skSquared = sk * sk;

                    tmp[wIdx] = ((55.7874f * skSquared + 10.1080475f) * skSquared + 3.1415927f) * sk;

                    invGain[wIdx] = 1.0f / gain[wIdx];
                    float det = invGain[wIdx] * tmp[wIdx] + 1.0f;
                    invDet[wIdx] = 1.0f / (tmp[wIdx] * tmp[wIdx] + det);

                    BsD[wIdx] = invGain[wIdx] + tmp[wIdx];

                    c1[wIdx] = s.firstState[wIdx];
                    c2[wIdx] = s.secondState[wIdx];

                    gg[wIdx] = mix[wIdx];
                }
                float xx = 0.0f;
                for (int xIdx = 0; xIdx < 4; xIdx++) {
                    // Solves for D from the current input and both states, then advances each
                    // state by 2 * tmp times the value feeding it.
                    float D = (x - BsD[xIdx] * c1[xIdx] - c2[xIdx]) * invDet[xIdx];

                    float nZs = tmp[xIdx] * D + c1[xIdx];
                    c1[xIdx] = tmp[xIdx] * D + nZs;

                    float Fs = tmp[xIdx] * nZs + c2[xIdx];
                    c2[xIdx] = tmp[xIdx] * nZs + Fs;

                    // Mode 1 takes the second state's intermediate value as output
                    if (currentMode == 1) {
                        nZs = Fs;
                    }
                    xx = gg[xIdx] * nZs + xx;
                }
                float stageOut = xx + 0.0f;

                for (int oIdx = 0; oIdx < 4; oIdx++) {
                    s.firstState[oIdx] = c1[oIdx];
                    s.secondState[oIdx] = c2[oIdx];
                }
                yOut += stageOut;
                cycles++;
                cycles %= stages.length;
                s = stages[cycles];
                idx = 0;
            }
            dd += ddMult;
            if (ddMult < 0.0f) {
                ddMult *= 0.93f;
            } else {
                ddMult *= 0.98f;
            }
            step += driveCoeff;
            // Each later band's base gain is ffc times rr once more, so with rr below 1 higher
            // bands get lower gain.
            ffc *= rr;
        }

        return yOut;
    }

    public final void setModeIndex(int n) {
        // process() tests only for 1, so index 0 selects the second-state output and every other
        // index, including negatives, the first.
        if (n == 0) {
            mode = 1;
        }
        else if (n == 1) {
            mode = 4;
        }
        else if (n == 2) {
            mode = 2;
        }
        else {
            mode = 2;
        }
    }

    public final void setNormalizedFrequency(float normalizedFrequency) {
        // Converts a frequency to a fraction of sampleRate, e.g. 440 at 48000 gives about 0.00917,
        // so sampleRate must be set first.
        this.normalizedFrequency = normalizedFrequency / sampleRate;
    }

    public final void setResonance(float resonance) {
        // Values above 1, and NaN, become 1; values at or below 0 become 0.
        this.resonance = MathUtils.clampNonNegative(MathUtils.min(resonance, 1.0f));
    }
    public final void setCutoff(float cutoff) {
        this.cutoff = MathUtils.clampNonNegative(MathUtils.min(cutoff, 1.0f));
    }
    public final void setDrive(float drive) {
        this.drive = MathUtils.clampNonNegative(MathUtils.min(drive, 1.0f));
    }
}
