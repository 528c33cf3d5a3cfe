/*
 * Exercises the now-playing screen, PlayActivity: closing it, opening it with an empty theme file,
 * rotating it to landscape, and following a live player. Most tests open it through
 * PlaybackHost.openPlayScreen(). The screen's state is read from its views, from the app's
 * registered receivers, and from status broadcasts built with PlaybackHost.status. The last test
 * connects the service and drives it through MainActivity.serviceBinder.
 */
package com.zj.ruokeplayer.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.os.Environment;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.PathUtils;
import com.zj.ruokeplayer.MainActivity;
import com.zj.ruokeplayer.R;
import com.zj.ruokeplayer.receive.PlayUIReceiver;
import com.zj.ruokeplayer.ui.main.PlayActivity;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/** The player (expiry check) only in the last test: see PlaybackHost. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PlayActivityTest {

    /** The close button tapped twice ends the screen without a crash. */
    @Test
    public void closeTappedTwice() {
        PlayActivity play = PlaybackHost.openPlayScreen().get();
        play.findViewById(R.id.closeButton).performClick();
        // The second click lands on an activity that is already finishing; the test only requires
        // that it does not throw.
        play.findViewById(R.id.closeButton).performClick();
        assertTrue(play.isFinishing());
    }

    /** An empty theme file leaves the now-playing screen's look as it is. */
    @Test
    public void emptyThemeFileOpensPlayScreen() throws Exception {
        // Storage is marked mounted before the external app-files path is looked up, so the theme
        // file is written under that path.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FileIOUtils.writeFileFromString(new File(PathUtils.getExternalAppFilesPath(), "theme/theme.config"), "");
        // Built directly with setup(), so onCreate reads the empty theme file during this launch.
        PlayActivity play = Robolectric.buildActivity(PlayActivity.class).setup().get();
        assertTrue(play.findViewById(R.id.rootLayout).isShown());
    }

    /** Turned to landscape, the screen shows its landscape layout, kept current by one receiver. */
    @Test
    public void landscapeLayoutIsKeptCurrent() throws Exception {
        ActivityController<PlayActivity> controller = PlaybackHost.openPlayScreen();
        // A copy of the current configuration with only the orientation changed, so
        // configurationChange sees one difference.
        Configuration landscape = new Configuration(controller.get().getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // get() returns the instance left after the configuration change, which is the one whose
        // views are checked.
        PlayActivity play = controller.configurationChange(landscape).get();

        assertEquals(LinearLayoutCompat.HORIZONTAL,
                ((LinearLayoutCompat) play.findViewById(R.id.rootLayout)).getOrientation());
        // Counting PlayUIReceiver instances among the app's registered receivers shows whether a
        // receiver from the portrait instance is still registered; exactly one must remain.
        int receivers = 0;
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            receivers += w.broadcastReceiver instanceof PlayUIReceiver ? 1 : 0;
        }
        assertEquals(1, receivers);
        // Worked example: 65000 ms is 65 s, shown as 01:05; 185000 ms is 185 s, shown as 03:05.
        play.sendBroadcast(PlaybackHost.status("a.wav", 65000, 185000, true));
        // Gives the main looper a turn, so the broadcast reaches the receiver before the text
        // views are read.
        PlaybackHost.runUntil(() -> true, 0);
        assertEquals("a.wav", ((TextView) play.findViewById(R.id.text_song_title)).getText().toString());
        assertEquals("01:05", ((TextView) play.findViewById(R.id.text_view_sec)).getText().toString());
        assertEquals("03:05", ((TextView) play.findViewById(R.id.text_view_duration)).getText().toString());
    }

    /** The mini bar opens the now-playing screen; it shows the playing title and its seek bar follows the player. */
    @Test
    public void playScreenShowsTitleAndMovesSeekBar() throws Exception {
        PlaybackHost.tracks(600);
        PlayActivity play = PlaybackHost.openPlayScreen().get();
        TextView title = play.findViewById(R.id.text_song_title);
        SeekBar seekBar = play.findViewById(R.id.seek_bar);
        // The service is connected after the screen is open, so the screen's receiver is already
        // registered when the first status arrives.
        PlaybackHost.connect();
        MainActivity.serviceBinder.playAt(0);

        // The first wait shows that the bar moved off zero; the second, that it keeps advancing
        // rather than being set only once.
        assertTrue(PlaybackHost.runUntil(() -> seekBar.getProgress() > 0, 1500));
        int first = seekBar.getProgress();
        assertTrue(PlaybackHost.runUntil(() -> seekBar.getProgress() > first, 1500));
        assertEquals("a.wav", title.getText().toString());
        // With tracks(600) the bar's max is 600000, the track length in ms, so 600 s is shown as
        // 10:00.
        assertEquals(600000, seekBar.getMax());
        assertEquals("10:00", ((TextView) play.findViewById(R.id.text_view_duration)).getText().toString());

        // dragged to 05:00 and let go: the player seeks there and the bar goes on from it
        SeekBar.OnSeekBarChangeListener drag = shadowOf(seekBar).getOnSeekBarChangeListener();
        // Start and stop tracking bracket the programmatic setProgress as a user drag would, so
        // the listener seeks to 300000 ms on release.
        drag.onStartTrackingTouch(seekBar);
        seekBar.setProgress(300000);
        drag.onStopTrackingTouch(seekBar);
        // Progress above 300000 shows that playback went on from the seek point, not from its
        // earlier position.
        assertTrue(PlaybackHost.runUntil(() -> seekBar.getProgress() > 300000, 1500));
    }
}
