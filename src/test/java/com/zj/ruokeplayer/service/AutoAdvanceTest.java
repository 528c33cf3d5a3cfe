package com.zj.ruokeplayer.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.core.EventBus;

import com.zj.ruokeplayer.MainActivity;
import com.zj.ruokeplayer.model.Event;
import com.zj.ruokeplayer.model.GlobalConstant;
import com.zj.ruokeplayer.model.Music;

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
public class AutoAdvanceTest {

    /** Random mode draws again until it lands on a file, never on a folder entry. */
    @Test
    public void randomModeSkipsFolders() {
        List<Music> list = GlobalConstant.getPlayList();
        list.clear();
        // Only index 1 is a file (type 1), so every draw must land on it.
        for (int type : new int[]{0, 1, 0}) {
            Music m = new Music();
            m.setType(type);
            list.add(m);
        }
        MusicService service = PlaybackHost.uncreated();
        // Twenty draws make it likely that a draw able to land on a folder would show up.
        for (int i = 0; i < 20; i++) {
            service.randomIndex();
            assertEquals(1, MusicService.playIndex);
        }
    }

    /** When a track ends, the next one of the list plays (order mode). */
    @Test
    public void trackEndAdvancesToTheNext() throws Exception {
        // The tracks are only 5 s long, so a.wav ends within the 2 s wait because the player
        // decodes far faster than real time.
        PlaybackHost.tracks(5);
        List<Object> positions = new CopyOnWriteArrayList<>();
        // The listener is added before main() so the first events are caught. The list is
        // copy-on-write because events may come from the player's thread.
        EventBus.listeners.add((EventBus.EventListener) (Event e) -> positions.add(e.getData()));
        PlaybackHost.main();
        PlaybackHost.connect();

        MainActivity.serviceBinder.playAt(0);
        // Each event's data is the name and the index joined by "&&".
        assertTrue(PlaybackHost.runUntil(() -> positions.contains("b.wav&&1"), 2000));
    }
}
