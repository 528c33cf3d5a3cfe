package app.tone;

public final class GainState {

    // Holds a single gain value.
    public float gain;

    public GainState() {
        gain = 1.0f;
    }
}
