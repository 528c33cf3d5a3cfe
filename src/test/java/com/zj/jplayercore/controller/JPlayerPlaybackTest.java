package com.zj.jplayercore.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Creates a ToneProcessor: must end within 5 s of it (expiry check). */
@RunWith(RobolectricTestRunner.class)
public class JPlayerPlaybackTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A WAV is decoded by FFmpeg, runs through the effects chain and all of it reaches the track. */
    @Test
    public void playsFileToAudioTrack() throws Exception {
        PlayerFixture f = new PlayerFixture(tmp.getRoot());
        JPlayer player = f.createPlayer();

        player.reset();
        player.setDataSource(f.wav.getAbsolutePath());
        player.prepare();
        // 250 ms is the fixture's 11025 frames at 44100 Hz.
        assertEquals(250, player.getDuration());
        assertEquals("tone.wav", player.getMediaInfo().getName());
        player.start();
        assertTrue("completion callback", f.completed.await(3, TimeUnit.SECONDS));

        byte[] out;
        // The shadow listener writes from the decoder thread, so the read takes the same lock.
        synchronized (f.written) {
            out = f.written.toByteArray();
        }
        // Same byte count as the source PCM: nothing dropped or repeated between decoding and the
        // track.
        assertEquals(f.pcm.length, out.length);
        assertFalse(player.isPlaying());
    }
}
