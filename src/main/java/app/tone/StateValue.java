package app.tone;

public final class StateValue {
    
    // Holds a single float value.
    public float value;
    

    public StateValue() {
        this.value = 0.0f;
    }
}
