package com.zj.ruokeplayer.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import app.core.EventBus;

import com.blankj.utilcode.util.SPUtils;
import com.zj.ruokeplayer.MainActivity;
import com.zj.ruokeplayer.R;
import com.zj.ruokeplayer.model.Event;
import com.zj.ruokeplayer.ui.main.PlayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Creates the player (expiry check): one job, done within 5 s. */
@RunWith(RobolectricTestRunner.class)
public class PlayModeTest {

    /** The now-playing screen cycles the play mode; in single mode next() plays the same track again. */
    @Test
    public void singleModeRepeatsTheTrack() throws Exception {
        PlaybackHost.tracks();
        MainActivity main = PlaybackHost.main();
        main.findViewById(R.id.llMiniBar).performClick();
        PlayActivity play = Robolectric.buildActivity(PlayActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        TextView mode = play.findViewById(R.id.playModeText);
        assertEquals("顺序播放", mode.getText().toString());
        mode.performClick();
        mode.performClick();
        assertEquals("单曲循环", mode.getText().toString());
        assertEquals(2, SPUtils.getInstance("data").getInt("playMode"));
        List<Object> positions = new CopyOnWriteArrayList<>();
        EventBus.listeners.add((EventBus.EventListener) (Event e) -> positions.add(e.getData()));

        PlaybackHost.connect();
        MainActivity.serviceBinder.playAt(0);
        play.findViewById(R.id.nextButton).performClick();

        assertEquals(List.of("a.wav&&0", "a.wav&&0"), positions);
    }
}
