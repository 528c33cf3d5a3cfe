package app.tone;

public final class GainState {

    // Holds a single gain value.
    public float width;

    public GainState() {
        width = 1.0f;
    }
}
