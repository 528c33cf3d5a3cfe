package com.zj.jplayercore.controller;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioTrack;

/** Creates a ToneProcessor: must end within 5 s of it (expiry check). */
@RunWith(RobolectricTestRunner.class)
public class JPlayerStopResetTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * inWrite tells the test the decoder reached its first write; gate lets it go on. Both are
     * one-shot per test.
     */
    private final CountDownLatch inWrite = new CountDownLatch(1);
    private final CountDownLatch gate = new CountDownLatch(1);
    /** Holds the decoder in its first write until the gate opens. */
    private final ShadowAudioTrack.OnAudioDataWrittenListener hold = (track, data, format) -> {
        inWrite.countDown();
        try {
            // At most 2 s, so a gate that never opens cannot hold the decoder forever; an
            // interrupt just lets it go on.
            gate.await(2, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
        }
    };

    /** Plays the fixture's file with the decoder held in its first write; the gate opens after ms. */
    private PlayerFixture startHeld(long ms) throws Exception {
        PlayerFixture f = new PlayerFixture(tmp.getRoot());
        JPlayer player = f.createPlayer();
        // Added before start so the first write is caught; the listener list is shared, so the
        // tests remove it again.
        ShadowAudioTrack.addAudioDataListener(hold);
        player.reset();
        player.setDataSource(f.wav.getAbsolutePath());
        player.prepare();
        player.start();
        assertTrue(inWrite.await(2, TimeUnit.SECONDS));
        // The gate opens from another thread after ms, so the test can stop or pause while the
        // decoder is still held.
        new Thread(() -> {
            try {
                Thread.sleep(ms);
            } catch (InterruptedException e) {
            }
            gate.countDown();
        }).start();
        return f;
    }

    /** True once no decoder thread is left, false if one still runs after 1 s. */
    private static boolean decoderEnded() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            // Looks at every live thread in the JVM, not only those of this player.
            if (Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof JPlayer.PlayAudioThread)) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }

    /** A file that is no audio cannot be opened: after the failed prepare on another thread, reset returns. */
    @Test
    public void resetAfterFailedPrepare() throws Exception {
        PlayerFixture f = new PlayerFixture(tmp.getRoot());
        JPlayer player = f.createPlayer();
        File noAudio = tmp.newFile("zeros.dat");
        // 4096 zero bytes: the file exists, so the failure comes from opening it, not from a
        // missing path.
        Files.write(noAudio.toPath(), new byte[4096]);
        player.reset();
        player.setDataSource(noAudio.getAbsolutePath());
        // Own thread with a 2 s join, so a prepare that hangs cannot stop the test.
        Thread prepare = new Thread(player::prepare);
        prepare.start();
        prepare.join(2000);
        assertNull("not prepared", player.getMediaInfo());
        CountDownLatch reset = new CountDownLatch(1);
        Thread resetting = new Thread(() -> {
            player.reset();
            reset.countDown();
        });
        // Daemon, so a reset that never returns leaves no thread keeping the JVM alive; the latch
        // times out instead.
        resetting.setDaemon(true);
        resetting.start();
        assertTrue("reset returned", reset.await(2, TimeUnit.SECONDS));
    }

    /** stop() while paused ends the decoder. */
    @Test
    public void stopWhilePausedEndsDecoder() throws Exception {
        JPlayer player = startHeld(100).player;
        player.pause(); // the decoder leaves its write during the 300 ms fade and waits, paused
        player.stop();
        assertTrue("decoder ended", decoderEnded());
        ShadowAudioTrack.removeAudioDataListener(hold);
    }

    /** stop() while the decoder writes, then prepare() and start(): the file plays again. */
    @Test
    public void prepareAfterStopPlays() throws Exception {
        // The gate opens after 300 ms, so stop and prepare run while the decoder is still in its
        // write.
        PlayerFixture f = startHeld(300);
        f.player.stop();
        f.player.prepare();
        // The held decoder must be let go before the test can see it end.
        assertTrue(gate.await(2, TimeUnit.SECONDS));
        assertTrue("decoder ended", decoderEnded());
        // Removed before start, so the replay is not held.
        ShadowAudioTrack.removeAudioDataListener(hold);
        f.player.start();
        assertTrue("completion callback", f.completed.await(2, TimeUnit.SECONDS));
    }
}
