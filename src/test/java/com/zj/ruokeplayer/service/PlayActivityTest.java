package com.zj.ruokeplayer.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.SeekBar;
import android.widget.TextView;

import com.zj.ruokeplayer.MainActivity;
import com.zj.ruokeplayer.R;
import com.zj.ruokeplayer.ui.main.PlayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Creates the player (expiry check): one job, done within 5 s. */
@RunWith(RobolectricTestRunner.class)
public class PlayActivityTest {

    /** The mini bar opens the now-playing screen; it shows the playing title and its seek bar follows the player. */
    @Test
    public void playScreenShowsTitleAndMovesSeekBar() throws Exception {
        PlaybackHost.tracks();
        MainActivity main = PlaybackHost.main();
        main.findViewById(R.id.tvPlayTitleMiniBar).performClick();
        PlayActivity play = Robolectric.buildActivity(PlayActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        TextView title = play.findViewById(R.id.text_song_title);
        TextView duration = play.findViewById(R.id.text_view_duration);
        SeekBar seekBar = play.findViewById(R.id.seek_bar);

        PlaybackHost.connect();
        MainActivity.serviceBinder.playAt(0);

        assertTrue(PlaybackHost.runUntil(() -> seekBar.getProgress() > 0, 1500));
        int first = seekBar.getProgress();
        assertTrue(PlaybackHost.runUntil(() -> seekBar.getProgress() > first, 1500));
        assertEquals("a.wav", title.getText().toString());
        assertEquals(600000, seekBar.getMax());
        assertEquals("10:00", duration.getText().toString());
    }
}
