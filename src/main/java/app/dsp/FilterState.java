/*
 * Per-stage filter memory: two state values for each of four bands.
 */
package app.dsp;

public final class FilterState {

    public final float[] firstState = new float[4];
    public final float[] secondState = new float[4];
}
