package app.tone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import com.zj.jplayercore.model.ToneConfig;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

/**
 * Creates a ToneProcessor (no Android parts are needed): the class must end within 5 s of it,
 * before the expiry check ends the JVM.
 */
public class ToneProcessorRefreshTest {

    /**
     * A config without resonators or with a wrong low/mid/high count is reset to the defaults, and
     * the processor is built from them; a low/mid/high slider edit leaves the next refresh free to
     * run.
     */
    @Test
    public void refreshUsesDefaultsAndLmhEditReleasesLock() throws Exception {
        // One low/mid/high band and an empty resonator list: both counts are wrong, so refresh
        // must fall back to the defaults.
        ToneConfig.loadToneConfig("{\"lmhFilters\":[{\"freq\":50,\"gain\":2,\"q\":1,\"type\":3}],\"harmonicsFilters\":[]}");
        ToneProcessor tp = ToneProcessor.getInstance();
        tp.refresh();
        assertEquals(3, tp.lmhBands.size());
        assertEquals(1, tp.harmonics.size());
        // The defaults are written back into the shared config, not only into the processor.
        assertEquals(1, ToneConfig.getToneConfig().getHarmonicsFilters().size());

        // The EQ page edits a band on its own thread, then a preset load refreshes on another.
        Thread edit = new Thread(() -> tp.updateLmhBand(1));
        edit.start();
        edit.join(2000);
        Thread refresh = new Thread(tp::refresh);
        // Daemon, so a refresh stuck on the lock cannot keep the JVM alive after the test fails.
        refresh.setDaemon(true);
        refresh.start();
        refresh.join(2000);
        // Still alive after 2 s means the lock taken by the band edit was never released.
        assertFalse("refresh blocked on toneLock", refresh.isAlive());
    }

    /** Presets and sliders applied while the audio thread runs the chain: no block fails on what is rebuilt. */
    @Test
    public void refreshWhileProcessingFailsNoBlock() throws Exception {
        // Resonator, flanger and three resonators are all on, so each refresh rebuilds every part
        // the audio thread reads.
        ToneConfig.loadToneConfig("{\"enabledResonator\":true,\"enabledFlanger\":true,\"harmonicsFilters\":[{\"freq\":220},{\"freq\":440},{\"freq\":880}]}");
        ToneProcessor tp = ToneProcessor.getInstance();
        tp.refresh();
        AtomicReference<Throwable> failure = new AtomicReference<>();
        Thread audio = new Thread(() -> {
            byte[] block = new byte[4096];
            // About 0.5 s of blocks; the loop also stops at the first failure, which is kept for
            // the main thread to assert.
            long end = System.nanoTime() + 500_000_000L;
            while (System.nanoTime() < end && failure.get() == null) {
                try {
                    tp.processAudio(block, block.length);
                } catch (RuntimeException e) {
                    failure.set(e);
                }
            }
        });
        audio.start();
        // The flanger's delay slider moves meanwhile.
        for (int n = 0; audio.isAlive(); n++) {
            // Two values in turn, so every refresh sees a changed delay and rebuilds while a block
            // may be running.
            ToneConfig.getToneConfig().setFlangerDelay(n % 2 == 0 ? 0.005f : 0.015f);
            tp.refresh();
        }
        assertNull(failure.get());
    }

    /** The delay reverb echoes a sound on the left once, 75 ms later, on the left only. */
    @Test
    public void delayReverbEchoStaysInItsChannel() {
        // EQ off, so the only effect left besides pre-gain is the delay reverb.
        ToneConfig.loadToneConfig("{\"enabledEq\":false,\"enabledDelayReverb\":true,\"preGain\":1.0}");
        ToneProcessor tp = ToneProcessor.getInstance();
        tp.refresh();
        // 4096 stereo 16-bit frames of 4 bytes each: left at byte frame*4, right at frame*4+2.
        byte[] in = new byte[4096 * 4];
        in[1] = 0x40; // left sample 16384 in frame 0
        ByteBuffer out = ByteBuffer.wrap(tp.processAudio(in, in.length)).order(ByteOrder.LITTLE_ENDIAN);
        // 0.075 * 44100 = 3307.5; the echo is expected at the frame rounded down.
        int echo = 3307; // 0.075 s at 44100 Hz
        // Frame 0 is skipped: it holds the impulse itself.
        for (int frame = 1; frame < 4096; frame++) {
            assertEquals("right, frame " + frame, 0, out.getShort(frame * 4 + 2));
            if (frame != echo) {
                assertEquals("left, frame " + frame, 0, out.getShort(frame * 4));
            }
        }
        assertNotEquals(0, out.getShort(echo * 4));
    }
}
