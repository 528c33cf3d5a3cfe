package app.tone;

/*
Phaser: a chain of six all-pass stages whose coefficient is swept by a sine LFO
between sweepMin and sweepMax, with feedback and a wet/dry mix.
*/
public final class PhaserEffect {

    public int sampleRate;

    public boolean enabled;

    // how fast should the filter move?
    public float rate;
    public float feedback;

    // Wet/dry mix
    public float mix;

    public float phase;
    public float state;
    final public float[] stages;  // All-pass stages
    
    // LFO
    public float sweepMin;
    public float sweepMax;
    public float phaseIncrement;

    public PhaserEffect() {
        sampleRate = 44100;
        enabled = false;
        rate = 0;
        feedback = 0;
        mix = 0;
        phase = 0;
        state = 0;
        stages = new float[6];
        sweepMin = 0;
        sweepMax = 0;
        phaseIncrement = 0;
    }

    public final void setRate(float hertz) {

        if (hertz < 0.25f) {
            this.rate = 0.25f;
        }
        else if (hertz > 3.0f) {
            this.rate = 3.0f;
        }
        else {
            this.rate = hertz;
        }

        // 2pi phase increment per sample
        phaseIncrement = this.rate / sampleRate * ((float) Math.PI * 2.0f);
    }

    public final float process(float in) {
        if (!enabled) {
            return in;
        }

        final float swing = (float) Math.sin(phase);
        final float sweepRange = sweepMax - sweepMin;

        float m = (swing + 1.0f) / 2.0f * sweepRange + sweepMin;

        // First-order all-pass coefficient, where m = 0 gives a = 1.
        float a = (1.0f - m) / (1.0f + m);

        phase = phase + phaseIncrement;
        // Wrapping keeps the float phase small so its precision does not degrade.
        if (phase >= (float) Math.PI * 2.0f) {
            phase = phase - (float) Math.PI * 2.0f;
        }

        // The previous output is fed back into the input of the stage chain.
        state = in + state * feedback;

        // Six all-pass stages run from last to first, each updating its own state.
        for (int i = 5; i >= 0; i--) {
            float prev = state;
            state = -a * state + stages[i];
            stages[i] = state * a + prev;
        }

        float wet = state * mix;

        return app.math.DryWetMix.mix(1.0f, mix, in, wet);
    }
}
