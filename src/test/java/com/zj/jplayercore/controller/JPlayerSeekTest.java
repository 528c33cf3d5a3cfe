package com.zj.jplayercore.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Creates a ToneProcessor: must end within 5 s of it (expiry check). */
@RunWith(RobolectricTestRunner.class)
public class JPlayerSeekTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A seek to the middle before starting plays only the second half, and the position follows. */
    @Test
    public void seekToTheMiddlePlaysTheSecondHalf() throws Exception {
        PlayerFixture f = new PlayerFixture(tmp.getRoot());
        JPlayer player = f.createPlayer();

        player.reset();
        player.setDataSource(f.wav.getAbsolutePath());
        player.prepare();
        assertEquals(0, player.getCurrentPosition());
        // The seek is not applied at once: the position is polled every 10 ms for up to 1 s.
        player.seekTo(125);
        for (int i = 0; i < 100 && player.getCurrentPosition() < 125; i++) {
            Thread.sleep(10);
        }
        assertEquals(125, player.getCurrentPosition());
        player.start();
        assertTrue("completion callback", f.completed.await(3, TimeUnit.SECONDS));

        int written;
        synchronized (f.written) {
            written = f.written.size();
        }
        // Half the PCM, within a twentieth of the whole: 44100 bytes give 22050 ± 2205, room for
        // where the seek lands.
        assertEquals(f.pcm.length / 2, written, f.pcm.length / 20);
    }
}
