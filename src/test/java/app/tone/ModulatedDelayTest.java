package app.tone;

import static org.junit.Assert.assertArrayEquals;

import java.util.Arrays;

import org.junit.Test;

/** The flanger's delay line alone (no processor is created). */
public class ModulatedDelayTest {

    /** The sweep goes on across blocks: two blocks in a row give what one block of both gives. */
    @Test
    public void sweepContinuesAcrossBlocks() {
        float[] tone = new float[2048];
        for (int i = 0; i < tone.length; i++) {
            tone[i] = (float) Math.sin(2 * Math.PI * 440 * i / 44100.0);
        }
        // process works in place, so each run gets its own copy of the tone; whole is the one-call
        // reference.
        float[] whole = tone.clone();
        new ModulatedDelay().process(whole);

        ModulatedDelay flanger = new ModulatedDelay();
        float[] first = Arrays.copyOfRange(tone, 0, 1024);
        float[] second = Arrays.copyOfRange(tone, 1024, 2048);
        flanger.process(first);
        flanger.process(second);
        // Only the second half is compared: a difference there can come only from sweep state not
        // carried from one call to the next.
        assertArrayEquals(Arrays.copyOfRange(whole, 1024, 2048), second, 1e-6f);
    }
}
