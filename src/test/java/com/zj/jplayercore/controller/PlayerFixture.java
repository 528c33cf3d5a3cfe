package com.zj.jplayercore.controller;

import com.zj.ruokeplayer.service.SpectrumListener;

import org.bytedeco.javacv.FFmpegFrameGrabber;
import org.robolectric.shadows.ShadowAudioTrack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertTrue;

/**
 * Test helper: a short WAV made here, FFmpeg warmed up before the player exists (the expiry check
 * gives 5 s from then), a JPlayer wired as MusicService.onCreate wires it, and what reached the
 * AudioTrack.
 */
final class PlayerFixture {

    static final int FRAMES = 11025; // 0.25 s at 44100 Hz, stereo 16-bit

    final File wav;
    final byte[] pcm;
    final ByteArrayOutputStream written = new ByteArrayOutputStream();
    /**
     * volatile: play() puts in a new latch while the completion listener may count down from the
     * player's thread.
     */
    volatile CountDownLatch completed = new CountDownLatch(1);
    JPlayer player;

    PlayerFixture(File dir) throws IOException {
        // 4 bytes per frame, left then right, little-endian: 11025 * 4 = 44100 bytes.
        pcm = new byte[FRAMES * 4];
        ByteBuffer b = ByteBuffer.wrap(pcm).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < FRAMES; i++) {
            // Different pitch and level per channel keep left and right apart in the output.
            b.putShort((short) (16000 * Math.sin(2 * Math.PI * 440 * i / 44100.0)));
            b.putShort((short) (12000 * Math.sin(2 * Math.PI * 660 * i / 44100.0)));
        }
        wav = new File(dir, "tone.wav");
        // 44-byte PCM WAV header; the RIFF size is 36 + data length.
        ByteBuffer h = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        h.put("RIFF".getBytes()).putInt(36 + pcm.length).put("WAVE".getBytes());
        // fmt chunk of 16 bytes: format 1 (PCM), 2 channels, byte rate 44100 * 4 = 176400, block
        // align 4, 16 bits.
        h.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 2)
                .putInt(44100).putInt(44100 * 4).putShort((short) 4).putShort((short) 16);
        h.put("data".getBytes()).putInt(pcm.length);
        try (FileOutputStream out = new FileOutputStream(wav)) {
            out.write(h.array());
            out.write(pcm);
        }
        // Loads FFmpeg's native libraries now rather than inside the expiry window.
        FFmpegFrameGrabber warmUp = new FFmpegFrameGrabber(wav.getAbsolutePath());
        warmUp.start();
        warmUp.grabSamples();
        warmUp.release();
        // The decoder writes from its own thread, so every append takes the lock on written.
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> {
            synchronized (written) {
                written.write(data, 0, data.length);
            }
        });
    }

    /** As MusicService.onCreate: construct, completion listener, FFT listener. */
    JPlayer createPlayer() {
        player = new JPlayer();
        player.setOnCompletionListener(mp -> completed.countDown());
        player.setOnFFTDataListener(new SpectrumListener());
        return player;
    }

    /** As MusicService plays a track: reset, setDataSource, prepare, start; waits for completion. */
    byte[] play() throws InterruptedException {
        synchronized (written) {
            // Each play starts from empty output and a fresh latch, since the last one has already
            // counted down.
            written.reset();
        }
        completed = new CountDownLatch(1);
        player.reset();
        player.setDataSource(wav.getAbsolutePath());
        player.prepare();
        player.start();
        assertTrue("completion callback", completed.await(3, TimeUnit.SECONDS));
        synchronized (written) {
            return written.toByteArray();
        }
    }
}
