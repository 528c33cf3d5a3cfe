package com.zj.ruokeplayer.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageButton;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.zj.ruokeplayer.MainActivity;
import com.zj.ruokeplayer.R;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

/** The player (expiry check) only in the second test: see PlaybackHost. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PlayTrackTest {

    /** MainUIReceiver puts a status broadcast on the mini bar: the media name, and the pause icon while playing. */
    @Test
    public void miniBarShowsTheStatus() {
        // No service is connected. The receiver is called directly instead of through a broadcast.
        MainActivity main = PlaybackHost.main();
        // The host's part: Android hands a receiver that an activity registered that activity as its
        // context (Robolectric hands its own ContextImpl).
        main.uiReceiver.onReceive(main, PlaybackHost.status("a.wav", 0, 1000, true));
        assertEquals("a.wav", ((TextView) main.findViewById(R.id.tvPlayTitleMiniBar)).getText().toString());
        ImageButton play = main.findViewById(R.id.ib_tone_play);
        // getCreatedFromResId identifies which drawable resource the button shows, so the icon
        // swap can be checked.
        assertEquals(R.drawable.ic_pause_white_24dp, shadowOf(play.getDrawable()).getCreatedFromResId());
        main.uiReceiver.onReceive(main, PlaybackHost.status("a.wav", 0, 1000, false));
        assertEquals(R.drawable.ic_play_arrow_white_24dp, shadowOf(play.getDrawable()).getCreatedFromResId());
    }

    /**
     * Track 0 of the folder's list (sorted by name) plays and its sound reaches the AudioTrack;
     * the mini bar's pause, play and stop buttons reach the player.
     */
    @Test
    public void playingTrackZeroReachesTheAudioTrack() throws Exception {
        PlaybackHost.tracks(600);
        // MainActivity is kept so that its mini bar buttons can be clicked.
        MainActivity main = PlaybackHost.main();
        MusicService service = PlaybackHost.connect();

        MainActivity.serviceBinder.playAt(0);

        // written counts the bytes seen by the AudioTrack listener added in tracks(). Any amount
        // above 0 means sound reached the output.
        assertTrue(PlaybackHost.runUntil(() -> PlaybackHost.written.get() > 0, 2000));
        assertTrue(service.mediaPlayer.isPlaying());
        assertEquals("a.wav", service.currentMusic.getMusicName());
        // The index of the playing track is stored in the "data" preferences.
        assertEquals(0, SPUtils.getInstance("data").getInt("currentPlayIndex"));

        main.findViewById(R.id.ib_tone_pause).performClick();
        assertFalse(service.mediaPlayer.isPlaying());
        main.findViewById(R.id.ib_tone_play).performClick();
        assertTrue(service.mediaPlayer.isPlaying());
        // Stop leaves the player not playing and the service marked notStarted.
        main.findViewById(R.id.ib_tone_stop).performClick();
        assertFalse(service.mediaPlayer.isPlaying());
        assertTrue(service.notStarted);
    }
}
