package com.zj.ruokeplayer.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import app.files.BrowserHelper;

import com.zj.ruokeplayer.MainActivity;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The player (expiry check) only in the second test: see PlaybackHost. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MediaButtonTest {

    /** Only key-ups count as presses; the third press within the second goes back at once. */
    @Test
    public void keyUpsCountAndThreePressesGoBack() {
        List<String> calls = new ArrayList<>();
        // The shared instance's listener is replaced, so the test records which callbacks the
        // receiver makes.
        BrowserHelper.getInstance().listener = new MusicService.HeadsetListener() {
            public void headSetOn(Object message) { }
            public void headSetOff(Object message) { }
            public void onSongPlay() { calls.add("play"); }
            public void onSongNext() { calls.add("next"); }
            public void onSongPrevious() { calls.add("previous"); }
        };
        // The ACTION_DOWN events are ignored. The three ACTION_UP events make the third press, and
        // that press goes back at once without waiting for the second to end.
        PlaybackHost.mediaButton(KeyEvent.ACTION_DOWN);
        PlaybackHost.mediaButton(KeyEvent.ACTION_UP);
        PlaybackHost.mediaButton(KeyEvent.ACTION_UP);
        PlaybackHost.mediaButton(KeyEvent.ACTION_DOWN);
        PlaybackHost.mediaButton(KeyEvent.ACTION_UP);
        // Only one call is made: the first two presses produce neither play nor next.
        assertEquals(List.of("previous"), calls);
    }

    /** One headset-button press toggles the player (through MusicService's listener) once its second ends. */
    @Test
    public void pressReachesThePlayer() throws Exception {
        PlaybackHost.tracks(600);
        PlaybackHost.main();
        MusicService service = PlaybackHost.connect();

        // The press comes before playAt, so its second is already running when the track starts.
        PlaybackHost.mediaButton(KeyEvent.ACTION_UP);
        // the press is counted while the first track starts; it acts when its second ends
        MainActivity.serviceBinder.playAt(0);
        assertTrue(service.mediaPlayer.isPlaying());

        // The 2 s wait covers the one-second window after which the press toggles the player.
        assertTrue(PlaybackHost.runUntil(() -> !service.mediaPlayer.isPlaying(), 2000));
    }
}
