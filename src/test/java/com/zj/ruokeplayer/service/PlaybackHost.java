package com.zj.ruokeplayer.service;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.os.IBinder;
import android.os.Looper;
import android.view.KeyEvent;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.zj.ruokeplayer.MainActivity;
import com.zj.ruokeplayer.R;
import com.zj.ruokeplayer.model.CurrentPlay;
import com.zj.ruokeplayer.receive.MediaButtonReceiver;
import com.zj.ruokeplayer.ui.main.PlayActivity;

import org.bytedeco.javacv.FFmpegFrameGrabber;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowAudioTrack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

/**
 * What the playback tests share: two tracks in the folder of tab 1, MainActivity's own start and
 * the host's part of creating and binding MusicService. MusicService.onCreate creates the player,
 * and the expiry check ends the JVM 5 s later: so each class first runs a test without a player
 * (Robolectric's first set-up and clean-up are slow) and slow first loads come before the player.
 * Robolectric's AudioTrack does not block and the player decodes far faster than real time: the
 * tracks are long enough that none ends while a test runs.
 */
public final class PlaybackHost {

    /** Bytes that reached any AudioTrack. */
    static final AtomicLong written = new AtomicLong();

    private PlaybackHost() {
    }

    /** a.wav and b.wav (written in the other order), tones of the given length, in the folder of tab 1. */
    static void tracks(int seconds) throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        // The tracks go in a "music" folder under the app's files directory.
        File folder = new File(app.getFilesDir(), "music");
        folder.mkdirs();
        // b.wav is written before a.wav, so a.wav coming first in the list shows that the list is
        // sorted by name, not by write order.
        wav(new File(folder, "b.wav"), seconds, 660);
        wav(new File(folder, "a.wav"), seconds, 440);
        // These settings point tab 1 at this folder.
        SPUtils.getInstance("data").put("currentPath", folder.getAbsolutePath());
        SPUtils.getInstance("data").put("currentTabIndex", 1);
        // warm-up: FFmpeg's native libraries, fastjson, the service's first steps (on a service
        // that is not created: it has no player)
        FFmpegFrameGrabber grabber = new FFmpegFrameGrabber(new File(folder, "a.wav").getAbsolutePath());
        grabber.start();
        grabber.grabSamples();
        grabber.release();
        // A round trip through fastjson loads it before the player's status timer needs it.
        JSON.parseObject(JSON.toJSONString(new CurrentPlay()), CurrentPlay.class);
        // A service that is not created runs its first steps here without starting a player.
        MusicService warm = uncreated();
        warm.requestAudioFocus();
        warm.showNotification(false, null);
        // A listener is added on each call to tracks(). Tests only check that written grew above
        // 0.
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> written.addAndGet(data.length));
    }

    /** An 8-bit mono 4 kHz WAV tone. */
    public static void wav(File file, int seconds, int hz) throws IOException {
        // The rate is 4000 samples a second at one byte each, so 600 s gives 2,400,000 bytes.
        int rate = 4000;
        // seconds * rate is an int, which holds up to about 536,870 s at this rate.
        byte[] pcm = new byte[seconds * rate];
        for (int i = 0; i < pcm.length; i++) {
            // 8-bit WAV samples are unsigned and centred on 128, and an amplitude of 60 keeps them
            // between 68 and 188. The cast keeps the low 8 bits, so 188 is stored as that unsigned
            // byte.
            pcm[i] = (byte) (128 + 60 * Math.sin(2 * Math.PI * hz * i / rate));
        }
        // This is the 44-byte canonical header, little-endian as RIFF requires.
        ByteBuffer h = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size is the file size minus 8, which is 36 header bytes plus the data.
        h.put("RIFF".getBytes()).putInt(36 + pcm.length).put("WAVE".getBytes());
        // The fmt chunk has size 16, PCM format (1) and 1 channel. Byte rate equals sample rate
        // and block align is 1, because each sample is one 8-bit byte.
        h.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate).putShort((short) 1).putShort((short) 8);
        // This is the size of the data chunk in bytes.
        h.put("data".getBytes()).putInt(pcm.length);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(h.array());
            out.write(pcm);
        }
    }

    /** MainActivity's own start (onCreate: it starts and binds MusicService, registers its receivers). */
    static MainActivity main() {
        // Only create() runs, so the activity is not started or resumed.
        return Robolectric.buildActivity(MainActivity.class).create().get();
    }

    /** The now-playing screen, opened from MainActivity's mini bar. */
    static ActivityController<PlayActivity> openPlayScreen() {
        MainActivity main = main();
        // The click starts PlayActivity, and the intent it started is used to build the screen.
        main.findViewById(R.id.llMiniBar).performClick();
        return Robolectric.buildActivity(PlayActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    /** MusicService as constructed, before onCreate: no player (and no expiry check) yet. */
    static MusicService uncreated() {
        MusicService service = Robolectric.buildService(MusicService.class).get();
        // The field is set by hand because requestAudioFocus reads it and no onCreate runs here.
        service.audioManager = service.getSystemService(AudioManager.class);
        return service;
    }

    /**
     * The host's part: Android creates the service that MainActivity started and bound, and hands
     * its binder to MainActivity's connection. (Robolectric had answered the bind with no binder.)
     */
    static MusicService connect() {
        Application app = RuntimeEnvironment.getApplication();
        // create() runs onCreate, which starts the player and the 5 s expiry check.
        MusicService service = Robolectric.buildService(MusicService.class).create().get();
        // The binder goes to every connection bound so far. A connection bound after this call
        // gets nothing.
        IBinder binder = service.onBind(new Intent(app, MusicService.class));
        for (ServiceConnection connection : shadowOf(app).getBoundServiceConnections()) {
            connection.onServiceConnected(new ComponentName(app, MusicService.class), binder);
        }
        return service;
    }

    /** A status broadcast as MusicService's timer sends it. */
    static Intent status(String name, int position, int duration, boolean playing) {
        // The JSON is built by hand, so the name must hold no quote or backslash.
        return new Intent("MusicService.ACTION_CONTROL").putExtra("currentPlay", "{\"currentPosition\":" + position
                + ",\"duration\":" + duration + ",\"mediaInfo\":{\"name\":\"" + name + "\"},\"name\":\"" + name
                + "\",\"playing\":" + playing + "}");
    }

    /**
     * A headset-button event. The host's part: Android makes a manifest receiver for each broadcast
     * it delivers, so it sees the listener installed by then (Robolectric made one when the app
     * started), and sends it the event by its component.
     */
    static void mediaButton(int keyAction) {
        Application app = RuntimeEnvironment.getApplication();
        // Earlier MediaButtonReceivers are dropped, so each event reaches exactly one fresh
        // receiver.
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            if (w.broadcastReceiver instanceof MediaButtonReceiver) {
                app.unregisterReceiver(w.broadcastReceiver);
            }
        }
        app.registerReceiver(new MediaButtonReceiver(), new IntentFilter(Intent.ACTION_MEDIA_BUTTON));
        // The component makes the broadcast explicit, the way Android delivers it to the manifest
        // receiver.
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON)
                .setComponent(new ComponentName(app, MediaButtonReceiver.class))
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(keyAction, KeyEvent.KEYCODE_HEADSETHOOK)));
        // Idling delivers the event before this method returns, so callers can check the result at
        // once.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper in real time (the player and the status timer have threads of their own) until the condition holds or the time is up. */
    public static boolean runUntil(BooleanSupplier condition, long millis) throws InterruptedException {
        // The wall clock is used here, not SystemClock, because the player and the timer run in
        // real time on their own threads.
        long end = System.currentTimeMillis() + millis;
        while (true) {
            // The looper is idled before the first check, so a wait of 0 ms still delivers pending
            // work and checks the condition once.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            // The short pause lets other threads post to the main looper before it is idled again.
            Thread.sleep(10);
        }
    }
}
