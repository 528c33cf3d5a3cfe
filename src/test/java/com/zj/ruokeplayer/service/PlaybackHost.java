package com.zj.ruokeplayer.service;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.audiofx.LoudnessEnhancer;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.Looper;
import android.view.LayoutInflater;

import androidx.core.app.NotificationCompat;
import androidx.media.app.NotificationCompat.MediaStyle;

import app.equalizer.FileSortComparator;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.zj.ruokeplayer.MainActivity;
import com.zj.ruokeplayer.R;
import com.zj.ruokeplayer.model.CurrentPlay;
import com.zj.ruokeplayer.receive.MediaButtonReceiver;

import org.bytedeco.javacv.FFmpegFrameGrabber;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioTrack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

/**
 * What the playback tests share: two tracks in a folder chosen as the file browser's current
 * folder (tab 1), MainActivity's own start, and the host's part of creating and binding
 * MusicService done through Robolectric. MusicService.onCreate creates the player and with it the
 * expiry check (5 s), so the slow things come before it. Robolectric's AudioTrack does not block,
 * so the player decodes many times faster than real time: the tracks are long enough that none
 * ends (and auto-advances) while a test runs.
 */
final class PlaybackHost {

    /** Bytes that reached any AudioTrack. */
    static final AtomicLong written = new AtomicLong();

    private PlaybackHost() {
    }

    /** a.wav and b.wav (written in the other order), ten-minute tones, in the current folder of tab 1. */
    static void tracks() throws IOException {
        tracks(600);
    }

    /** a.wav and b.wav (written in the other order), tones of the given length, in the current folder of tab 1. */
    static void tracks(int seconds) throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        File folder = new File(app.getFilesDir(), "music");
        folder.mkdirs();
        wav(new File(folder, "b.wav"), seconds, 660);
        wav(new File(folder, "a.wav"), seconds, 440);
        SPUtils.getInstance("data").put("currentPath", folder.getAbsolutePath());
        SPUtils.getInstance("data").put("currentTabIndex", 1);
        // warm-up: FFmpeg's native libraries, fastjson, the layouts
        FFmpegFrameGrabber grabber = new FFmpegFrameGrabber(new File(folder, "a.wav").getAbsolutePath());
        grabber.start();
        grabber.grabSamples();
        grabber.release();
        JSON.parseObject(JSON.toJSONString(new CurrentPlay()), CurrentPlay.class);
        LayoutInflater inflater = LayoutInflater.from(Robolectric.buildActivity(MainActivity.class).get());
        inflater.inflate(R.layout.activity_main, null);
        inflater.inflate(R.layout.play_activity, null);
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> written.addAndGet(data.length));
        // warm-up: what the service, its notification and the player load on first use
        app.getSystemService(NotificationManager.class).createNotificationChannel(
                new NotificationChannel("warm-up", "warm-up", NotificationManager.IMPORTANCE_NONE));
        new NotificationCompat.Builder(app, "warm-up").setStyle(new MediaStyle())
                .addAction(new NotificationCompat.Action(0, "", PendingIntent.getBroadcast(app, 0,
                        new Intent("warm-up"), PendingIntent.FLAG_IMMUTABLE))).build();
        new FileSortComparator().compare(folder, folder);
        new AudioTrack.Builder().build().release();
        new LoudnessEnhancer(1).release();
        app.getSystemService(PowerManager.class).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "warm-up");
        app.getSystemService(AudioManager.class).registerMediaButtonEventReceiver(
                new ComponentName(app, MediaButtonReceiver.class));
    }

    /** An 8-bit mono 4 kHz WAV tone. */
    static void wav(File file, int seconds, int hz) throws IOException {
        int rate = 4000;
        byte[] pcm = new byte[seconds * rate];
        for (int i = 0; i < pcm.length; i++) {
            pcm[i] = (byte) (128 + 60 * Math.sin(2 * Math.PI * hz * i / rate));
        }
        ByteBuffer h = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        h.put("RIFF".getBytes()).putInt(36 + pcm.length).put("WAVE".getBytes());
        h.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate).putShort((short) 1).putShort((short) 8);
        h.put("data".getBytes()).putInt(pcm.length);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(h.array());
            out.write(pcm);
        }
    }

    /** MainActivity's own start (onCreate: it starts and binds MusicService, registers its receivers). */
    static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).create().get();
    }

    /**
     * The host's part: Android creates the service that MainActivity started and bound, and hands
     * its binder to MainActivity's connection. (Robolectric had answered the bind with no binder.)
     */
    static MusicService connect() {
        Application app = RuntimeEnvironment.getApplication();
        MusicService service = Robolectric.buildService(MusicService.class).create().get();
        IBinder binder = service.onBind(new Intent(app, MusicService.class));
        for (ServiceConnection connection : shadowOf(app).getBoundServiceConnections()) {
            connection.onServiceConnected(new ComponentName(app, MusicService.class), binder);
        }
        return service;
    }

    /** Runs the main looper in real time (the player and the status timer have threads of their own) until the condition holds or the time is up. */
    static boolean runUntil(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(10);
        }
    }
}
