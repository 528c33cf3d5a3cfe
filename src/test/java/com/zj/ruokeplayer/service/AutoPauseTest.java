package com.zj.ruokeplayer.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.media.AudioManager;

import com.zj.ruokeplayer.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Creates the player (expiry check): one job, done within 5 s. */
@RunWith(RobolectricTestRunner.class)
public class AutoPauseTest {

    /** Output becoming noisy pauses the player; so does unplugging a wired headset. */
    @Test
    public void noisyOutputAndUnplugPause() throws Exception {
        PlaybackHost.tracks();
        PlaybackHost.main();
        MusicService service = PlaybackHost.connect();
        MainActivity.serviceBinder.playAt(0);
        Application app = RuntimeEnvironment.getApplication();

        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        assertTrue(PlaybackHost.runUntil(() -> !service.mediaPlayer.isPlaying(), 1000));

        MainActivity.serviceBinder.playPause();
        assertTrue(service.mediaPlayer.isPlaying());
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        assertTrue(PlaybackHost.runUntil(() -> !service.mediaPlayer.isPlaying(), 1000));
        assertFalse(service.mediaPlayer.isPlaying());
    }
}
