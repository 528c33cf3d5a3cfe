package com.zj.ruokeplayer.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioManager;

import com.zj.ruokeplayer.MainActivity;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioManager;

/** The player (expiry check) only in the second test: see PlaybackHost. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AudioFocusTest {

    /** Focus is asked for once, not again on every play, while it has not been lost. */
    @Test
    public void focusIsAskedForOnce() {
        // The service is not created, so it has no player and starts no expiry check.
        MusicService service = PlaybackHost.uncreated();
        service.requestAudioFocus();
        ShadowAudioManager.AudioFocusRequest first = shadowOf(service.audioManager).getLastAudioFocusRequest();
        // The second call must not record a new request. assertSame compares identity, so even an
        // equal new request would fail.
        service.requestAudioFocus();
        assertSame(first, shadowOf(service.audioManager).getLastAudioFocusRequest());
        // The request carries the service's own listener, which the second test calls directly.
        assertSame(service.focusListener, first.listener);
    }

    /** A transient focus loss pauses the player and the regained focus resumes it; a lasting loss pauses for good. */
    @Test
    public void focusLossPausesAndGainResumes() throws Exception {
        // The tracks are 600 s long, so none ends during the test.
        PlaybackHost.tracks(600);
        PlaybackHost.main();
        MusicService service = PlaybackHost.connect();
        MainActivity.serviceBinder.playAt(0);
        // The host's part: the system tells the focus holder of changes through its listener.
        AudioManager.OnAudioFocusChangeListener focus =
                shadowOf(service.audioManager).getLastAudioFocusRequest().listener;

        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(service.mediaPlayer.isPlaying());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(service.mediaPlayer.isPlaying());
        // After a lasting loss, a later gain must not resume the player.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertFalse(service.mediaPlayer.isPlaying());
    }
}
