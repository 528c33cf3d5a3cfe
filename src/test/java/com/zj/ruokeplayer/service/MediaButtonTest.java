package com.zj.ruokeplayer.service;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.KeyEvent;

import com.zj.ruokeplayer.MainActivity;
import com.zj.ruokeplayer.receive.MediaButtonReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/** Creates the player (expiry check): one job, done within 5 s. */
@RunWith(RobolectricTestRunner.class)
public class MediaButtonTest {

    /** One headset-button press (its key up) toggles the player once the one-second window ends. */
    @Test
    public void mediaButtonPressReachesThePlayer() throws Exception {
        PlaybackHost.tracks();
        PlaybackHost.main();
        MusicService service = PlaybackHost.connect();
        Application app = RuntimeEnvironment.getApplication();

        // The host's part: Android makes a manifest receiver for each broadcast it delivers, so it
        // sees the listener MusicService installed; Robolectric made one when the app started.
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            if (w.broadcastReceiver instanceof MediaButtonReceiver) {
                app.unregisterReceiver(w.broadcastReceiver);
            }
        }
        app.registerReceiver(new MediaButtonReceiver(), new IntentFilter(Intent.ACTION_MEDIA_BUTTON));
        Intent press = new Intent(Intent.ACTION_MEDIA_BUTTON)
                .setComponent(new ComponentName(app, MediaButtonReceiver.class))
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
        app.sendBroadcast(press);
        shadowOf(Looper.getMainLooper()).idle();
        // the press counts while the first track starts; it acts when its one-second window ends
        MainActivity.serviceBinder.playAt(0);
        assertTrue(service.mediaPlayer.isPlaying());

        assertTrue(PlaybackHost.runUntil(() -> !service.mediaPlayer.isPlaying(), 2000));
    }
}
