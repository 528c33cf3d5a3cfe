package app.tone;

/*
Converts an interval in milliseconds into a number of samples.
 */
public final class IntervalTimer {

    public int sampleRate;

    public int intervalSamples;

    public float timeAccumulator;

    public int counter;
    public boolean rising;

    public float level;

    // in milliseconds
    public int intervalMs;

    public IntervalTimer() {
        sampleRate = 44100;
        intervalSamples = 0;
        timeAccumulator = 0;
        counter = 0;
        rising = true;
        level = 0.8f;
        intervalMs = 50;
        setIntervalMs(50);
    }

    /**
     * Synchronized, so concurrent callers see intervalMs and intervalSamples updated together.
     */
    public final synchronized void setIntervalMs(int milliseconds) {
        this.intervalMs = milliseconds;

        float intervalsPerSecond;
        // The number of intervals per second, for example 50 ms gives 20.
        intervalsPerSecond = 1000.0f / milliseconds;
        // 44100 / 20 gives 2205 samples; zero milliseconds makes the divisor infinite and the
        // result 0.
        intervalSamples = Math.round(sampleRate / intervalsPerSecond);
    }
}
