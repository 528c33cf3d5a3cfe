package app.tone;

/**
 *
 * Modulated delay line: each sample is mixed with a sample read back from the
 * buffer at a sine-modulated offset.
 *
 */
public final class ModulatedDelay {

    // Delay buffer.
    public float[] buffer;

    public int writeIndex;

    public float rate;

    // Modulation phase in seconds, carried from one block to the next.
    public float phase;

    public float wetLevel;
    public float dryLevel;

    public ModulatedDelay() {
        // 661 slots bound the largest offset to 660 samples.
        buffer = new float[661];
        rate = 0.4f;
        wetLevel = 0.3f;
        dryLevel = 0.7f;
    }

    public final void process(float[] arrSamples) {
        // Read once: a refresh may put a buffer of another length in place meanwhile, and the
        // block keeps to the one it started with.
        float[] buffer = this.buffer;

        // Modulation frequency.
        double dFreq = rate;
        // Dividing by 2 after multiplying by 2 pi leaves pi times the rate.
        dFreq *= 2.0 * Math.PI;
        dFreq /= 2.0;
        float freqRad = (float) dFreq;

        // The sample period assumes 44100 Hz regardless of the actual rate.
        float phaseIncrement = 1.0f / 44100;

        for (int i = 0; i < arrSamples.length; i++) {

            /* Calculate sample offset. */
            double dWidth = buffer.length - 1;
            dWidth *= Math.sin(freqRad * phase);

            // Advance the phase by one sample period, wrapping after one period of the sine so
            // the float phase keeps its precision.
            phase += phaseIncrement;
            if (freqRad * phase >= 2.0 * Math.PI) {
                phase -= (float) (2.0 * Math.PI / freqRad);
            }

            // The absolute value keeps the offset between 0 and 660, so one wrap is enough for
            // readIndex.
            int sampleOffset = Math.round(Math.abs((float) dWidth));

            // Wrapping before the write keeps writeIndex in range even after the previous
            // increment.
            if (writeIndex >= buffer.length) {
                writeIndex = 0;
            }

            /* Store the input sample in the buffer. */
            buffer[writeIndex] = arrSamples[i];

            int readIndex = writeIndex - sampleOffset;


            // Wrap around to the end of the buffer.
            if (readIndex < 0) {
                readIndex += buffer.length;
            }

            writeIndex++;

            /* Mix the dry input with the delayed sample. */
            arrSamples[i] = (dryLevel * arrSamples[i]) + (wetLevel * buffer[readIndex]);
        }
    }
}
