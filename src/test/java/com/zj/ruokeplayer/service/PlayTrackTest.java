package com.zj.ruokeplayer.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.SPUtils;
import com.zj.ruokeplayer.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Creates the player (expiry check): one job, done within 5 s. */
@RunWith(RobolectricTestRunner.class)
public class PlayTrackTest {

    /** Track 0 of the folder's list (sorted by name) plays, and its sound reaches the AudioTrack. */
    @Test
    public void playingTrackZeroReachesTheAudioTrack() throws Exception {
        PlaybackHost.tracks();
        PlaybackHost.main();
        MusicService service = PlaybackHost.connect();

        MainActivity.serviceBinder.playAt(0);

        assertTrue("sound reached the AudioTrack",
                PlaybackHost.runUntil(() -> PlaybackHost.written.get() > 0, 2000));
        assertTrue(service.mediaPlayer.isPlaying());
        assertEquals("a.wav", service.currentMusic.getMusicName());
        assertEquals(0, SPUtils.getInstance("data").getInt("currentPlayIndex"));
    }
}
