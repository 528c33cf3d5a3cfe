package app.tone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.zj.jplayercore.model.ToneConfig;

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
        ToneConfig.loadToneConfig("{\"lmhFilters\":[{\"freq\":50,\"gain\":2,\"q\":1,\"type\":3}],\"harmonicsFilters\":[]}");
        ToneProcessor tp = ToneProcessor.getInstance();
        tp.refresh();
        assertEquals(3, tp.lmhBands.size());
        assertEquals(1, tp.harmonics.size());
        assertEquals(1, ToneConfig.getToneConfig().getHarmonicsFilters().size());

        // The EQ page edits a band on its own thread, then a preset load refreshes on another.
        Thread edit = new Thread(() -> tp.updateLmhBand(1));
        edit.start();
        edit.join(2000);
        Thread refresh = new Thread(tp::refresh);
        refresh.setDaemon(true);
        refresh.start();
        refresh.join(2000);
        assertFalse("refresh blocked on toneLock", refresh.isAlive());
    }
}
