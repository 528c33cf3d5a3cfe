package com.zj.ruokeplayer.service;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.media.AudioManager;

import com.zj.ruokeplayer.MainActivity;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The player (expiry check) only in the second test: see PlaybackHost. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AutoPauseTest {

    /** Plugging a headset in, or a plug event without its state, does not reach the player (none is bound here). */
    @Test
    public void headsetPlugInDoesNotPause() throws Exception {
        // No service is connected, so no player exists. The test only checks that the plug events
        // do not throw.
        MainActivity main = PlaybackHost.main();
        main.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        main.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG));
        // A wait of 0 ms still runs the main looper once, which delivers both broadcasts.
        PlaybackHost.runUntil(() -> true, 0);
    }

    /** Output becoming noisy pauses the player; so does unplugging a wired headset. */
    @Test
    public void noisyOutputAndUnplugPause() throws Exception {
        PlaybackHost.tracks(600);
        PlaybackHost.main();
        MusicService service = PlaybackHost.connect();
        MainActivity.serviceBinder.playAt(0);
        Application app = RuntimeEnvironment.getApplication();

        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        assertTrue(PlaybackHost.runUntil(() -> !service.mediaPlayer.isPlaying(), 1000));
        // The player is resumed between the two cases, so the unplug has a playing player to
        // pause.
        MainActivity.serviceBinder.playPause();
        assertTrue(service.mediaPlayer.isPlaying());
        // A state of 0 means unplugged, while 1 (used in the first test) means plugged in.
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        assertTrue(PlaybackHost.runUntil(() -> !service.mediaPlayer.isPlaying(), 1000));
    }
}
