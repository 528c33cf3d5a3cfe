package com.zj.ruokeplayer.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.zj.ruokeplayer.MainActivity;
import com.zj.ruokeplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Creates the player (expiry check): one job, done within 5 s. */
@RunWith(RobolectricTestRunner.class)
public class PlayTrackTest {

    /**
     * Track 0 of the folder's list (sorted by name) plays, its sound reaches the AudioTrack and the
     * status broadcast puts its name on the mini bar.
     */
    @Test
    public void playingTrackZeroReachesTheAudioTrack() throws Exception {
        PlaybackHost.tracks();
        MainActivity main = PlaybackHost.main();
        TextView miniBarTitle = main.findViewById(R.id.tvPlayTitleMiniBar);
        MusicService service = PlaybackHost.connect();

        MainActivity.serviceBinder.playAt(0);

        assertTrue("sound reached the AudioTrack",
                PlaybackHost.runUntil(() -> PlaybackHost.written.get() > 0, 2000));
        assertTrue(service.mediaPlayer.isPlaying());
        assertEquals("a.wav", service.currentMusic.getMusicName());
        assertEquals(0, SPUtils.getInstance("data").getInt("currentPlayIndex"));

        // The host's part: Android hands a receiver that an activity registered that activity as
        // its context (Robolectric hands its own ContextImpl, and MainUIReceiver looks for the
        // activity's views).
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent status = sent.stream().filter(i -> "MusicService.ACTION_CONTROL".equals(i.getAction()))
                .reduce((first, second) -> second).get();
        main.uiReceiver.onReceive(main, status);
        assertEquals("a.wav", miniBarTitle.getText().toString());
    }
}
