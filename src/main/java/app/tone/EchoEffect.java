/*
 * Writes each input into a circular buffer of delaySamples slots and mixes in the sample read from
 * the slot it overwrites, which gives a repeating echo. buffer starts null, so it must be
 * allocated with at least delaySamples entries before enabled is set, and sampleRate must be set
 * before setDelay.
 */
package app.tone;

/**
 *
 * Feedback echo applied to a single channel.
 *
 */
public final class EchoEffect {

    public int sampleRate;
    public boolean enabled;
    public float delay;
    public float feedback;
    public float wet;
    public int delaySamples;
    public int position;
    public float[] buffer;

    public EchoEffect() {
        sampleRate = 44100;
        enabled = false;
        delay = 0;
        feedback = 0;
        wet = 0;
        delaySamples = 0;
        position = 0;
        buffer = null;
    }

    public final void setDelay(float seconds) {
        if (seconds < 0.075f) {
            this.delay = 0.075f;
        }
        else if (seconds > 1.2f) {
            this.delay = 1.2f;
        }
        else {
            this.delay = seconds;
        }

        // At 44100 Hz, 0.5 s gives 22050 samples; the clamp to 0.075 to 1.2 s keeps this between
        // 3307 and 52920.
        delaySamples = (int) (this.delay * sampleRate);

        if (delaySamples < 2) {
            delaySamples = 2;
        }

        // Keeps the read/write slot inside the shortened ring when the delay shrinks.
        if (position >= delaySamples) {
            position = 0;
        }
    }

    public final float process(float in) {
        if (!enabled) {
            return in;
        }

        int slot = position++;
        float delayedSample = buffer[slot];

        if (position >= delaySamples) {
            position = 0;
        }

        // The value written here is read back delaySamples calls later; a feedback below 1 makes
        // each repetition quieter than the last.
        buffer[slot] = in + delayedSample * feedback;
        // Mix the dry input with the wet delayed sample.
        return app.math.DryWetMix.mix(1.0f, wet, in, delayedSample * wet);
    }
}
