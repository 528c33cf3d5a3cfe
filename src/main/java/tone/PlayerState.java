package tone;

/**
 * JPlayer's state holder: one state code at a time (0 idle, 1 data source set, 2 preparing,
 * 3 prepared, 4 playing, 5 paused, 7 completed, 8 released, 9 error, -2 stopped).
 */
public final class PlayerState {

    /**
     * volatile, so a state set on one thread is seen by hasState on another. Codes are not
     * checked.
     */
    private volatile int state = 0;

    public void setState(int state) {
        this.state = state;
    }

    public boolean hasState(int state) {
        return this.state == state;
    }

    @Override
    public String toString() {
        return "state=" + state;
    }
}
