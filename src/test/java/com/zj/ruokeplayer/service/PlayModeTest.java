package com.zj.ruokeplayer.service;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import app.core.EventBus;

import com.blankj.utilcode.util.SPUtils;
import com.zj.ruokeplayer.MainActivity;
import com.zj.ruokeplayer.R;
import com.zj.ruokeplayer.model.Event;
import com.zj.ruokeplayer.ui.main.PlayActivity;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The player (expiry check) only in the second test: see PlaybackHost. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PlayModeTest {

    /** Tapping the mode text goes order, random, single and back to order, and stores each. */
    @Test
    public void modeTextCyclesAndIsStored() {
        TextView mode = PlaybackHost.openPlayScreen().get().findViewById(R.id.playModeText);
        // Starting from order, three taps give random, single and then order again.
        for (String name : new String[]{"随机播放", "单曲循环", "顺序播放"}) {
            mode.performClick();
            assertEquals(name, mode.getText().toString());
        }
        // Back in order mode, the value stored in the "data" preferences is 0.
        assertEquals(0, SPUtils.getInstance("data").getInt("playMode"));
    }

    /** In single mode, the now-playing screen's next button plays the same track again. */
    @Test
    public void singleModeRepeatsTheTrack() throws Exception {
        PlaybackHost.tracks(600);
        PlayActivity play = PlaybackHost.openPlayScreen().get();
        TextView mode = play.findViewById(R.id.playModeText);
        // Two taps go from order to random and then to single.
        mode.performClick();
        mode.performClick();
        List<Object> positions = new CopyOnWriteArrayList<>();
        // The listener is added after the screen opens and before the service connects, so only
        // the two track changes are seen.
        EventBus.listeners.add((EventBus.EventListener) (Event e) -> positions.add(e.getData()));
        PlaybackHost.connect();

        MainActivity.serviceBinder.playAt(0);
        play.findViewById(R.id.nextButton).performClick();
        // Both events name a.wav at index 0, meaning next played the same track again.
        assertEquals(List.of("a.wav&&0", "a.wav&&0"), positions);
    }
}
